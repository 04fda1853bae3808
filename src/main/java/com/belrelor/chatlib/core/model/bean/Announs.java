/*
 * Holds one chat announcement, lets it move between Android components as a Parcelable, and
 * derives display values from its raw fields. An announType of TYPE_COUPON marks a coupon
 * announcement. Its extra text is JSON that getCoupon and getExtraObj parse with Gson on every
 * call. announImg is JSON text for a list of strings; getImgList parses it once and caches it in
 * imgList, and getImgByIndex and isImgListEmpty both read through that cache. updateTime, in
 * milliseconds, feeds every date string, and the parcel code writes and reads the same fields in
 * one fixed order, including the cached list.
 */
package com.belrelor.chatlib.core.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.britetix.util.TimeUtils;
import com.google.gson.reflect.TypeToken;
import com.belrelor.chatlib.base.utils.ChatDateUtils;
import com.belrelor.common.helper.GsonHelper;

import java.util.List;

public class Announs implements Parcelable {

    public static final int TYPE_NORMAL = 1;

    /**
     * isCoupon compares announType with this value only, so TYPE_NORMAL, 0 or any other number all
     * count as a plain announcement.
     */
    public static final int TYPE_COUPON = 2;

    private long newTime;
    /**
     * Milliseconds, passed as-is to the TimeUtils and ChatDateUtils formatters below.
     */
    private long updateTime;
    private int isDelete;
    private int id;
    private int announType;
    /**
     * Not a single image address but JSON text for a list of strings; getImgList turns it into
     * imgList.
     */
    private String announImg;
    private int businessId;
    private String content;
    private int chatId;
    /**
     * JSON object text read by both getCoupon and getExtraObj, each mapping it onto a different
     * class.
     */
    private String extra;

    /**
     * Lazy cache filled by getImgList. Once it is non-null it is kept, even if setAnnounImg later
     * replaces announImg, and it is also carried through the parcel.
     */
    private List<String> imgList;

    public boolean isCoupon() {
        return announType == TYPE_COUPON;
    }

    /**
     * Parses extra anew with a fresh default Gson on each call, so callers should keep the result
     * rather than call this in a loop. A null extra gives null, and malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public Coupon getCoupon() {
        return GsonHelper.generateDefaultGson().fromJson(extra, Coupon.class);
    }

    /**
     * Same source text as getCoupon, mapped onto ExtraObj instead; JSON members with no matching
     * field are dropped, and fields with no member keep their defaults (0 or null).
     */
    public ExtraObj getExtraObj() {
        return GsonHelper.generateDefaultGson().fromJson(extra,ExtraObj.class);
    }

    public long getNewTime() {
        return newTime;
    }

    public void setNewTime(long newTime) {
        this.newTime = newTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Formats updateTime as a four-digit year followed by the year character, through TimeUtils
     * rather than ChatDateUtils.
     */
    public String getYearData() {
        return TimeUtils.millis2String(getUpdateTime(),"yyyy年");
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Full timestamp with month and day unpadded and a 24-hour clock, built through ChatDateUtils,
     * a different helper from the other formatters here.
     */
    public String getFormatUpdateDate() {
        return ChatDateUtils.getTime(getUpdateTime(), "yyyy年M月d日 HH:mm");
    }


    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAnnounType() {
        return announType;
    }

    public void setAnnounType(int announType) {
        this.announType = announType;
    }

    public String getAnnounImg() {
        return announImg;
    }

    public void setAnnounImg(String announImg) {
        this.announImg = announImg;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * "MM" pads to two digits, so the fifth month gives "05" followed by the month character.
     */
    public String getUpdateMonthStr() {
        return TimeUtils.millis2String(getUpdateTime(), "MM月");
    }

    /**
     * Day of month only, two digits: day 5 gives "05", day 23 gives "23".
     */
    public String getUpdateDayStr() {
        return TimeUtils.millis2String(getUpdateTime(), "dd");
    }

    /**
     * Expects a non-negative index. With two cached images, index 1 returns the second one and
     * index 2 returns null instead of throwing.
     */
    public String getImgByIndex(int index) {
        // Called only for its side effect of filling the imgList cache before the field is read
        // directly.
        getImgList();
        if (imgList != null && imgList.size() > index) {
            return imgList.get(index);
        }
        return null;
    }


    /**
     * Gson target for extra. It is a plain holder whose times are long values and whose flags and
     * counts are int values, with nothing computed from them.
     */
    public static class ExtraObj {

        private int activityGet;
        private int businessId;
        /**
         * Filled from a nested JSON object; if that member is absent, it stays null.
         */
        private ExtraObj.CouponContentBean couponContent;
        private ExtraObj.CouponContentDictBean couponContentDict;
        private String couponName;
        private int couponType;
        private int couponUse;
        private long endTime;
        private int groupNoticeGet;
        private int id;
        private int inGroupGet;
        private int isDelete;
        private int isEnjoyOtherBen;
        private int isOff;
        private int limitOnceUse;
        private long newTime;
        private String otherRemark;
        private int remainNum;
        private long sendEndTime;
        private int sendNum;
        private long sendStartTime;
        private long startTime;
        private int status;
        private long updateTime;
        private int userHavingRece;

        public int getActivityGet() {
            return activityGet;
        }

        public void setActivityGet(int activityGet) {
            this.activityGet = activityGet;
        }

        public int getBusinessId() {
            return businessId;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public ExtraObj.CouponContentBean getCouponContent() {
            return couponContent;
        }

        public void setCouponContent(ExtraObj.CouponContentBean couponContent) {
            this.couponContent = couponContent;
        }

        public ExtraObj.CouponContentDictBean getCouponContentDict() {
            return couponContentDict;
        }

        public void setCouponContentDict(ExtraObj.CouponContentDictBean couponContentDict) {
            this.couponContentDict = couponContentDict;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getCouponUse() {
            return couponUse;
        }

        public void setCouponUse(int couponUse) {
            this.couponUse = couponUse;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public int getGroupNoticeGet() {
            return groupNoticeGet;
        }

        public void setGroupNoticeGet(int groupNoticeGet) {
            this.groupNoticeGet = groupNoticeGet;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInGroupGet() {
            return inGroupGet;
        }

        public void setInGroupGet(int inGroupGet) {
            this.inGroupGet = inGroupGet;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsEnjoyOtherBen() {
            return isEnjoyOtherBen;
        }

        public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
            this.isEnjoyOtherBen = isEnjoyOtherBen;
        }

        public int getIsOff() {
            return isOff;
        }

        public void setIsOff(int isOff) {
            this.isOff = isOff;
        }

        public int getLimitOnceUse() {
            return limitOnceUse;
        }

        public void setLimitOnceUse(int limitOnceUse) {
            this.limitOnceUse = limitOnceUse;
        }

        public long getNewTime() {
            return newTime;
        }

        public void setNewTime(long newTime) {
            this.newTime = newTime;
        }

        public String getOtherRemark() {
            return otherRemark;
        }

        public void setOtherRemark(String otherRemark) {
            this.otherRemark = otherRemark;
        }

        public int getRemainNum() {
            return remainNum;
        }

        public void setRemainNum(int remainNum) {
            this.remainNum = remainNum;
        }

        public long getSendEndTime() {
            return sendEndTime;
        }

        public void setSendEndTime(long sendEndTime) {
            this.sendEndTime = sendEndTime;
        }

        public int getSendNum() {
            return sendNum;
        }

        public void setSendNum(int sendNum) {
            this.sendNum = sendNum;
        }

        public long getSendStartTime() {
            return sendStartTime;
        }

        public void setSendStartTime(long sendStartTime) {
            this.sendStartTime = sendStartTime;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserHavingRece() {
            return userHavingRece;
        }

        public void setUserHavingRece(int userHavingRece) {
            this.userHavingRece = userHavingRece;
        }

        /**
         * Shares its five fields with CouponContentDictBean, but is a separate type so each nested
         * JSON member binds to its own class.
         */
        public static class CouponContentBean {

            private int amount;
            private String content;
            private int groupBuyId;
            private String name;
            private int subId;

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getGroupBuyId() {
                return groupBuyId;
            }

            public void setGroupBuyId(int groupBuyId) {
                this.groupBuyId = groupBuyId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSubId() {
                return subId;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }
        }

        /**
         * Same fields as CouponContentBean, listed in a different order; Gson fills it from the
         * couponContentDict member.
         */
        public static class CouponContentDictBean {

            private int amount;
            private String content;
            private int groupBuyId;
            private String name;
            private int subId;

            public int getSubId() {
                return subId;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGroupBuyId() {
                return groupBuyId;
            }

            public void setGroupBuyId(int groupBuyId) {
                this.groupBuyId = groupBuyId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }


    /**
     * Lazily parses announImg. A null result is not cached, so every later call parses again until
     * the text yields a list.
     */
    public List<String> getImgList() {

        if (imgList == null) {
            // The anonymous TypeToken subclass keeps the List<String> element type at runtime, so
            // Gson builds String elements.
            imgList = GsonHelper.generateDefaultGson().fromJson(announImg, new TypeToken<List<String>>() {
            }.getType());
        }
        return imgList;
    }

    /**
     * True both when nothing could be parsed (null) and when the list has no entries; the second
     * getImgList call reuses the cached list.
     */
    public boolean isImgListEmpty() {
        return getImgList() == null || getImgList().size() == 0;
    }


    /**
     * Required by the Parcelable contract; it hands reading to the protected constructor so the
     * field order is defined in one place.
     */
    public static final Creator<Announs> CREATOR = new Creator<Announs>() {
        @Override
        public Announs createFromParcel(Parcel in) {
            return new Announs(in);
        }

        @Override
        public Announs[] newArray(int size) {
            return new Announs[size];
        }
    };

    /**
     * The write order must match the read order in the Parcel constructor exactly. A new field has
     * to go into both at the same position, or every later value is read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.newTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.isDelete);
        dest.writeInt(this.id);
        dest.writeInt(this.announType);
        dest.writeString(this.announImg);
        dest.writeInt(this.businessId);
        dest.writeString(this.content);
        dest.writeInt(this.chatId);
        dest.writeString(this.extra);
        // If imgList was never filled, this writes a null list, which reads back as null and is
        // parsed again lazily later.
        dest.writeStringList(this.imgList);
    }

    /**
     * No-argument constructor used for Gson and for building instances by hand.
     */
    public Announs() {
    }

    protected Announs(Parcel in) {
        this.newTime = in.readLong();
        this.updateTime = in.readLong();
        this.isDelete = in.readInt();
        this.id = in.readInt();
        this.announType = in.readInt();
        this.announImg = in.readString();
        this.businessId = in.readInt();
        this.content = in.readString();
        this.chatId = in.readInt();
        this.extra = in.readString();
        // createStringArrayList returns null when a null list was written, matching the lazy-cache
        // state before parsing.
        this.imgList = in.createStringArrayList();
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
