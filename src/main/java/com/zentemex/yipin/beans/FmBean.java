/*
 * Plain data holder for private fields covering names, media, counts, company and contact details,
 * status flags and share data. It declares no constructor or accessors, so other classes cannot
 * read or write these fields through ordinary calls.
 */
package com.zentemex.yipin.beans;

public class FmBean {

    private String name;
    private String music;
    private String play;
    private String head;
    private String recommend;
    /**
     * The count fields are ints, so an unset count is 0, while unset String fields stay null.
     */
    private int playCount;
    private int collectCount;
    private int loveCount;
    private int fans;
    private String companyId;
    private String company;
    private String email;
    private String hue;
    private String profession;
    private String invite;
    private String alias;
    private String ename;
    private String isReclaim;
    private String contactName;
    private int musicCount;
    private int videoCount;
    private int picCount;
    private String contact;
    private int followCount;
    private String model;
    private String status;
    private String episodeStr;
    private String userReclaim;
    private String musicId;
    private int collectStatus;
    private int followStatus;
    private int loveStatus;
    private String share;
    private String shareType;
    private int collectionStatus;
}
