/*
 * Carries one help request as plain text fields, covering the request itself, the rescuer who
 * takes it, both sides' reviews, and the display names and pictures of owner and rescuer. It
 * implements Serializable, and since every field is a String, the whole object can be written
 * through Java serialization with no extra work. Each setter stores its argument as given, null
 * included, and each getter hands back the stored reference, so no validation, conversion or
 * defaulting happens here. Instances are collected in the result list of HelpListBean.
 */
package com.aldarel.ecez.module.baichuan;

import java.io.Serializable;

/**
 * Fields start as null, and a field that is never set stays null, so callers must check for null
 * before parsing or displaying it.
 */
public class HelpBean implements Serializable {

    //求助编号
    private String helpId;
    //求助图片
    private String photoUrl;
    //求助描述
    private String description;
    //求助地址
    private String location;
    //服务截止时间
    private String endTime;
    //服务状态
    private String serviceState;
    //施救人id
    private String rescuerId;
    //服务开始时间
    private String rescuerStartTime;
    //服务结束时间
    private String rescuerEndTime;
    //发布方评分
    private String publishReviewsScore;
    //发布方评价内容
    private String publishReviewsContent;
    //施救方评分
    private String rescuerReviewsScore;
    //施救方评价内容
    private String rescuerReviewsContent;
    //是否已感谢
    private String isGratitude;
    // 广播对应领域
    private String itemValue;

    /**
     * The owner and rescuer name and picture fields are stored apart from ownerId and rescuerId.
     * Nothing in this class keeps a name or picture in step with its id, so changing an id leaves
     * the old name and picture in place.
     */
    private String ownerName;
    private String rescuerName;
    private String ownerPic;
    private String rescuerPic;

    //创建时间
    private String createTime;
    //状态
    private String state;
    //发布时间
    private String sendingTime;
    //所属者
    private String ownerId;
    /**
     * nickname, imUserName and experienceId have no rules of their own here and are read and
     * written only through their accessor pairs.
     */
    private String nickname;
    private String imUserName;
    private String experienceId;



    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getHelpId() {
        return helpId;
    }

    public void setHelpId(String helpId) {
        this.helpId = helpId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Times are held as text with no format check, so a caller that compares or sorts endTime
     * against another time must parse both strings first.
     */
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * serviceState and state are separate fields, and setting one never changes the other.
     */
    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getRescuerId() {
        return rescuerId;
    }

    public void setRescuerId(String rescuerId) {
        this.rescuerId = rescuerId;
    }

    public String getRescuerStartTime() {
        return rescuerStartTime;
    }

    public void setRescuerStartTime(String rescuerStartTime) {
        this.rescuerStartTime = rescuerStartTime;
    }

    public String getRescuerEndTime() {
        return rescuerEndTime;
    }

    public void setRescuerEndTime(String rescuerEndTime) {
        this.rescuerEndTime = rescuerEndTime;
    }

    /**
     * Scores are Strings, so a caller that needs a number must parse them, and a null or
     * non-numeric score reaches that parse unchanged.
     */
    public String getPublishReviewsScore() {
        return publishReviewsScore;
    }

    public void setPublishReviewsScore(String publishReviewsScore) {
        this.publishReviewsScore = publishReviewsScore;
    }

    public String getPublishReviewsContent() {
        return publishReviewsContent;
    }

    public void setPublishReviewsContent(String publishReviewsContent) {
        this.publishReviewsContent = publishReviewsContent;
    }

    public String getRescuerReviewsScore() {
        return rescuerReviewsScore;
    }

    public void setRescuerReviewsScore(String rescuerReviewsScore) {
        this.rescuerReviewsScore = rescuerReviewsScore;
    }

    public String getRescuerReviewsContent() {
        return rescuerReviewsContent;
    }

    public void setRescuerReviewsContent(String rescuerReviewsContent) {
        this.rescuerReviewsContent = rescuerReviewsContent;
    }

    public String getExperienceId() {
        return experienceId;
    }

    public void setExperienceId(String experienceId) {
        this.experienceId = experienceId;
    }

    /**
     * The gratitude flag is a String rather than a boolean, so callers test its text and must
     * treat null as not set.
     */
    public String getIsGratitude() {
        return isGratitude;
    }

    public void setIsGratitude(String isGratitude) {
        this.isGratitude = isGratitude;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSendingTime() {
        return sendingTime;
    }

    public void setSendingTime(String sendingTime) {
        this.sendingTime = sendingTime;
    }


    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getRescuerName() {
        return rescuerName;
    }

    public void setRescuerName(String rescuerName) {
        this.rescuerName = rescuerName;
    }

    public String getOwnerPic() {
        return ownerPic;
    }

    public void setOwnerPic(String ownerPic) {
        this.ownerPic = ownerPic;
    }

    public String getRescuerPic() {
        return rescuerPic;
    }

    public void setRescuerPic(String rescuerPic) {
        this.rescuerPic = rescuerPic;
    }
}
