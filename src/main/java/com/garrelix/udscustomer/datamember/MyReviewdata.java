/*
 * Holds one review entry as public String fields: provider id, image and name, the comment with
 * its id and date, and a rating with its id. Every value, including the rating, is text, so any
 * numeric use needs parsing by the caller.
 */
package com.garrelix.udscustomer.datamember;

public class MyReviewdata {

    public String provider_id;
    public String Provider_Image;
    public String Provider_name;
    public String Comment;
    /**
     * Comment_id and date are declared together, and so are rating and rateid on the next line;
     * each still has its own accessor pair.
     */
    public String Comment_id,date;
    public String rating,rateid;

    /**
     * Leaves every field null; because the fields are public, callers can set them directly or
     * through the setters.
     */
    public MyReviewdata(){

    }

    public String getRateid() {
        return rateid;
    }

    public void setRateid(String rateid) {
        this.rateid = rateid;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment_id() {
        return Comment_id;
    }

    public void setComment_id(String comment_id) {
        Comment_id = comment_id;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getProvider_name() {
        return Provider_name;
    }

    public void setProvider_name(String provider_name) {
        Provider_name = provider_name;
    }

    public String getProvider_Image() {
        return Provider_Image;
    }

    public void setProvider_Image(String provider_Image) {
        Provider_Image = provider_Image;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }
}
