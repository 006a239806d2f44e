/*
 * Plain holder for one category entry, with public fields plus getters and setters for the name,
 * id and two image pairs: one pair as Strings and one pair as Integers. Nothing relates the String
 * and Integer forms to each other.
 */
package com.garrelix.udscustomer.datamember;

public class GetCategory{

    /**
     * The fields are public, so callers can bypass the accessors; all of them start as null.
     */
    public String catServiceNamel;
    public String catId;
    public String catImage;
    /**
     * Each image has a String form and an Integer form that are set separately; setting one does
     * not fill in or check the other.
     */
    public String catSelectedImage;
    public Integer catImageInt;
    public Integer catSelectedImageInt;

    public GetCategory(){

    }

    public String getCatServiceNamel() {
        return catServiceNamel;
    }

    public void setCatServiceNamel(String catServiceNamel) {
        this.catServiceNamel = catServiceNamel;
    }

    public Integer getCatImageInt() {
        return catImageInt;
    }

    public void setCatImageInt(Integer catImageInt) {
        this.catImageInt = catImageInt;
    }

    public Integer getCatSelectedImageInt() {
        return catSelectedImageInt;
    }

    public void setCatSelectedImageInt(Integer catSelectedImageInt) {
        this.catSelectedImageInt = catSelectedImageInt;
    }


    public String getCatSelectedImage() {
        return catSelectedImage;
    }

    public void setCatSelectedImage(String catSelectedImage) {
        this.catSelectedImage = catSelectedImage;
    }

    public String getCatImage() {
        return catImage;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }


}
