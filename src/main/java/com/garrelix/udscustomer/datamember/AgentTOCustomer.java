/*
 * Carries five text values as a simple record, with get/set pairs over public fields. Callers can
 * use either the fields or the accessors and will see the same state, since each setter writes the
 * field its getter returns.
 */
package com.garrelix.udscustomer.datamember;

public class AgentTOCustomer {
    public String Message;
    public  String Status;
    public  String Sid;
    public  String To;
    public  String From;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getSid() {
        return Sid;
    }

    public void setSid(String sid) {
        Sid = sid;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }
}
