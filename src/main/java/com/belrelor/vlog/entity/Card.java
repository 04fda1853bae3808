/*
 * Holds one purchased group-buy order as a tree of serializable beans. The outer Card carries the
 * order's identity, payment time and amount, the package it bought, and a list of per-voucher
 * usage records. The package bean in turn holds the business that sells it and a list of content
 * groups, and each content group holds its own list of food items. Plain getters and setters move
 * data in and out. The only computed members are Card's five display getters, which all read
 * through the package bean, so that bean must be set before any of them is called.
 */
package com.belrelor.vlog.entity;

import com.britetix.util.TimeUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no constructor, so a new instance has zero numbers and null references until setters
 * fill them. bmsDxGroupBuy stays null until setBmsDxGroupBuy runs, and every display getter below
 * throws NullPointerException before then.
 */
public class Card implements Serializable {

	/**
	 * The fixed serialVersionUID lets streams written earlier still be read after compatible
	 * edits. Changing it makes Java reject those streams with InvalidClassException.
	 */
	private static final long serialVersionUID = 2537514689917032176L;

	private int id;
	private int groupBuyId;
	private int orderId;
	private String orderNo;
	private long payTime;
	private double actualConsum;
	// 套餐内容
	private BmsDxGroupBuyBean bmsDxGroupBuy;
	// 抢购使用信息列表
	private List<BmsDxGroupBuyUseBean> bmsDxGroupBuyUse;

	// 团购图片
	public String getImgStr() {
		// Reads the nested bean's private groupImg field directly, which Java allows because a
		// nested class shares private access with its enclosing class. It returns the same value
		// as getGroupImg().
		return bmsDxGroupBuy.groupImg;
	}

	// 团购名称
	public String getNameStr() {
		// Delegates to the package bean, so a null bmsDxGroupBuy throws NullPointerException here
		// rather than returning null.
		return bmsDxGroupBuy.getGroupName();
	}

	// 商家logo
	public String getBusLogoStr() {
		// Goes two levels deep, so both bmsDxGroupBuy and its bmsBusiness must be non-null or this
		// throws NullPointerException. A null logoUrl is returned unchanged.
		return bmsDxGroupBuy.getBmsBusiness().getLogoUrl();
	}

	// 商家名
	public String getBusNameStr() {
		// Takes the name from the package bean's own businessName field, not from the nested
		// BmsBusinessBean. That bean's vendorName is a separate value that Card never reads.
		return bmsDxGroupBuy.getBusinessName();
	}

	// 有效期
	public String getEndTimesStr() {
		// Puts a fixed Chinese label in front of expireTime, which TimeUtils.millis2String renders
		// with the pattern yyyy.MM.dd: a four-digit year, two-digit month and two-digit day joined
		// by dots. expireTime is passed on without any check for an unset value of 0.
		return "有效期至" + TimeUtils.millis2String(bmsDxGroupBuy.getExpireTime(), "yyyy.MM.dd");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupBuyId() {
		return groupBuyId;
	}

	public void setGroupBuyId(int groupBuyId) {
		this.groupBuyId = groupBuyId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public double getActualConsum() {
		return actualConsum;
	}

	public void setActualConsum(double actualConsum) {
		this.actualConsum = actualConsum;
	}

	public BmsDxGroupBuyBean getBmsDxGroupBuy() {
		return bmsDxGroupBuy;
	}

	public void setBmsDxGroupBuy(BmsDxGroupBuyBean bmsDxGroupBuy) {
		this.bmsDxGroupBuy = bmsDxGroupBuy;
	}

	public List<BmsDxGroupBuyUseBean> getBmsDxGroupBuyUse() {
		return bmsDxGroupBuyUse;
	}

	public void setBmsDxGroupBuyUse(List<BmsDxGroupBuyUseBean> bmsDxGroupBuyUse) {
		this.bmsDxGroupBuyUse = bmsDxGroupBuyUse;
	}

	/**
	 * Describes the purchased package. Card reads groupImg, groupName, businessName, expireTime
	 * and bmsBusiness from it for display; the other fields are only carried through their
	 * accessors.
	 */
	public static class BmsDxGroupBuyBean implements Serializable {

		/**
		 * Serializing a Card also writes this bean and everything nested in it, so every type in
		 * the graph keeps its own serialVersionUID and implements Serializable.
		 */
		private static final long serialVersionUID = -7112120932980983008L;
		private int id;
		private String groupImg;
		private int businessId;
		private String businessName;
		private String groupName;
		private String useNumber;
		private String groupContent;
		private double groupValue;
		private double groupPrice;
		private String useTime;
		/**
		 * These int fields are exposed as raw numbers; this class does no range check or
		 * validation on any of them.
		 */
		private int noUseDate;
		private int isRefundAnyTime;
		private int isOverdueRefund;
		private int isFreePackage;
		private int isUseTheRoom;
		private int isEnjoyOtherBen;
		private int needAppointment;
		private int limitBuyNum;
		private int limitOnceUse;
		private String ortherServices;
		/**
		 * Card.getEndTimesStr reads this field and passes it to TimeUtils.millis2String as the
		 * expiry instant.
		 */
		private long expireTime;
		/**
		 * Typed as Object, so whatever is assigned is stored and returned unconverted. For a Card
		 * to serialize, the value held here must itself be serializable, or Java throws
		 * NotSerializableException.
		 */
		private Object expireMonth;
		private Object limitSellNum;
		private Object sellInventory;
		private int sellNum;
		private int finishNum;
		private int refundNum;
		private int viewsNum;
		private int status;
		private long auditTime;
		private long onlineTime;
		private long offlineTime;
		/**
		 * Supplies getBusLogoStr's value; if it is null, that getter throws.
		 */
		private BmsBusinessBean bmsBusiness;
		/**
		 * Each entry is one content group with its own food list. The list may be null, and no
		 * accessor here replaces null with an empty list.
		 */
		private List<GroupContentRpDtoBean> groupContentRpDto;

		private int isDelete;
		private long newTime;
		private long updateTime;

		public long getNewTime() {
			return newTime;
		}

		public void setNewTime(long newTime) {
			this.newTime = newTime;
		}

		public long getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(long updateTime) {
			this.updateTime = updateTime;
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

		public String getGroupImg() {
			return groupImg;
		}

		public void setGroupImg(String groupImg) {
			this.groupImg = groupImg;
		}

		public int getBusinessId() {
			return businessId;
		}

		public void setBusinessId(int businessId) {
			this.businessId = businessId;
		}

		public String getBusinessName() {
			return businessName;
		}

		public void setBusinessName(String businessName) {
			this.businessName = businessName;
		}

		public String getGroupName() {
			return groupName;
		}

		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}

		public String getUseNumber() {
			return useNumber;
		}

		public void setUseNumber(String useNumber) {
			this.useNumber = useNumber;
		}

		public String getGroupContent() {
			return groupContent;
		}

		public void setGroupContent(String groupContent) {
			this.groupContent = groupContent;
		}

		public double getGroupValue() {
			return groupValue;
		}

		public void setGroupValue(double groupValue) {
			this.groupValue = groupValue;
		}

		public double getGroupPrice() {
			return groupPrice;
		}

		public void setGroupPrice(double groupPrice) {
			this.groupPrice = groupPrice;
		}

		public String getUseTime() {
			return useTime;
		}

		public void setUseTime(String useTime) {
			this.useTime = useTime;
		}

		public int getNoUseDate() {
			return noUseDate;
		}

		public void setNoUseDate(int noUseDate) {
			this.noUseDate = noUseDate;
		}

		public int getIsRefundAnyTime() {
			return isRefundAnyTime;
		}

		public void setIsRefundAnyTime(int isRefundAnyTime) {
			this.isRefundAnyTime = isRefundAnyTime;
		}

		public int getIsOverdueRefund() {
			return isOverdueRefund;
		}

		public void setIsOverdueRefund(int isOverdueRefund) {
			this.isOverdueRefund = isOverdueRefund;
		}

		public int getIsFreePackage() {
			return isFreePackage;
		}

		public void setIsFreePackage(int isFreePackage) {
			this.isFreePackage = isFreePackage;
		}

		public int getIsUseTheRoom() {
			return isUseTheRoom;
		}

		public void setIsUseTheRoom(int isUseTheRoom) {
			this.isUseTheRoom = isUseTheRoom;
		}

		public int getIsEnjoyOtherBen() {
			return isEnjoyOtherBen;
		}

		public void setIsEnjoyOtherBen(int isEnjoyOtherBen) {
			this.isEnjoyOtherBen = isEnjoyOtherBen;
		}

		public int getNeedAppointment() {
			return needAppointment;
		}

		public void setNeedAppointment(int needAppointment) {
			this.needAppointment = needAppointment;
		}

		public int getLimitBuyNum() {
			return limitBuyNum;
		}

		public void setLimitBuyNum(int limitBuyNum) {
			this.limitBuyNum = limitBuyNum;
		}

		public int getLimitOnceUse() {
			return limitOnceUse;
		}

		public void setLimitOnceUse(int limitOnceUse) {
			this.limitOnceUse = limitOnceUse;
		}

		public String getOrtherServices() {
			return ortherServices;
		}

		public void setOrtherServices(String ortherServices) {
			this.ortherServices = ortherServices;
		}

		public long getExpireTime() {
			return expireTime;
		}

		public void setExpireTime(long expireTime) {
			this.expireTime = expireTime;
		}

		public Object getExpireMonth() {
			return expireMonth;
		}

		public void setExpireMonth(Object expireMonth) {
			this.expireMonth = expireMonth;
		}

		public Object getLimitSellNum() {
			return limitSellNum;
		}

		public void setLimitSellNum(Object limitSellNum) {
			this.limitSellNum = limitSellNum;
		}

		public Object getSellInventory() {
			return sellInventory;
		}

		public void setSellInventory(Object sellInventory) {
			this.sellInventory = sellInventory;
		}

		public int getSellNum() {
			return sellNum;
		}

		public void setSellNum(int sellNum) {
			this.sellNum = sellNum;
		}

		public int getFinishNum() {
			return finishNum;
		}

		public void setFinishNum(int finishNum) {
			this.finishNum = finishNum;
		}

		public int getRefundNum() {
			return refundNum;
		}

		public void setRefundNum(int refundNum) {
			this.refundNum = refundNum;
		}

		public int getViewsNum() {
			return viewsNum;
		}

		public void setViewsNum(int viewsNum) {
			this.viewsNum = viewsNum;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public long getAuditTime() {
			return auditTime;
		}

		public void setAuditTime(long auditTime) {
			this.auditTime = auditTime;
		}

		public long getOnlineTime() {
			return onlineTime;
		}

		public void setOnlineTime(long onlineTime) {
			this.onlineTime = onlineTime;
		}

		public long getOfflineTime() {
			return offlineTime;
		}

		public void setOfflineTime(long offlineTime) {
			this.offlineTime = offlineTime;
		}

		public BmsBusinessBean getBmsBusiness() {
			return bmsBusiness;
		}

		public void setBmsBusiness(BmsBusinessBean bmsBusiness) {
			this.bmsBusiness = bmsBusiness;
		}

		public List<GroupContentRpDtoBean> getGroupContentRpDto() {
			return groupContentRpDto;
		}

		public void setGroupContentRpDto(List<GroupContentRpDtoBean> groupContentRpDto) {
			this.groupContentRpDto = groupContentRpDto;
		}

		/**
		 * Business summary nested under the package; Card reaches only its logoUrl, through
		 * getBusLogoStr.
		 */
		public static class BmsBusinessBean implements Serializable {

			private static final long serialVersionUID = -3538344986971453666L;
			private int id;
			private String logoUrl;
			private String vendorName;

			public String getVendorName() {
				return vendorName;
			}

			public void setVendorName(String vendorName) {
				this.vendorName = vendorName;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getLogoUrl() {
				return logoUrl;
			}

			public void setLogoUrl(String logoUrl) {
				this.logoUrl = logoUrl;
			}
		}

		/**
		 * One content group of the package, holding a library id, a type name and the food items
		 * that belong to it.
		 */
		public static class GroupContentRpDtoBean implements Serializable {

			private static final long serialVersionUID = 3191078270402307742L;
			private int libraryId;
			private String foodTypeName;
			private String choose;
			private List<BmsDxSubFoodsBean> bmsDxSubFoods;

			public int getLibraryId() {
				return libraryId;
			}

			public void setLibraryId(int libraryId) {
				this.libraryId = libraryId;
			}

			public String getFoodTypeName() {
				return foodTypeName;
			}

			public void setFoodTypeName(String foodTypeName) {
				this.foodTypeName = foodTypeName;
			}

			public String getChoose() {
				return choose;
			}

			public void setChoose(String choose) {
				this.choose = choose;
			}

			public List<BmsDxSubFoodsBean> getBmsDxSubFoods() {
				return bmsDxSubFoods;
			}

			public void setBmsDxSubFoods(List<BmsDxSubFoodsBean> bmsDxSubFoods) {
				this.bmsDxSubFoods = bmsDxSubFoods;
			}

			/**
			 * A single food item. Its bmsLibraryId and bmsBusinessId are plain ints, and nothing
			 * ties them to the enclosing group's libraryId or the package's businessId.
			 */
			public static class BmsDxSubFoodsBean implements Serializable {

				private static final long serialVersionUID = -2430632185406576127L;
				private int id;
				private String foodName;
				private int bmsLibraryId;
				private int bmsBusinessId;
				/**
				 * Price and quantity are stored separately, and no total is computed from them
				 * here.
				 */
				private double foodPrice;
				private int foodNum;

				private int isDelete;

				private long newTime;
				private long updateTime;

				public long getNewTime() {
					return newTime;
				}

				public void setNewTime(long newTime) {
					this.newTime = newTime;
				}

				public long getUpdateTime() {
					return updateTime;
				}

				public void setUpdateTime(long updateTime) {
					this.updateTime = updateTime;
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

				public String getFoodName() {
					return foodName;
				}

				public void setFoodName(String foodName) {
					this.foodName = foodName;
				}

				public int getBmsLibraryId() {
					return bmsLibraryId;
				}

				public void setBmsLibraryId(int bmsLibraryId) {
					this.bmsLibraryId = bmsLibraryId;
				}

				public int getBmsBusinessId() {
					return bmsBusinessId;
				}

				public void setBmsBusinessId(int bmsBusinessId) {
					this.bmsBusinessId = bmsBusinessId;
				}

				public double getFoodPrice() {
					return foodPrice;
				}

				public void setFoodPrice(double foodPrice) {
					this.foodPrice = foodPrice;
				}

				public int getFoodNum() {
					return foodNum;
				}

				public void setFoodNum(int foodNum) {
					this.foodNum = foodNum;
				}
			}
		}
	}

	/**
	 * One usage record in Card.bmsDxGroupBuyUse. None of Card's display getters reads these
	 * records; they travel only through their accessors.
	 */
	public static class BmsDxGroupBuyUseBean implements Serializable {

		private static final long serialVersionUID = -1690476949826963663L;
		private int id;
		private int orderId;
		private int userId;
		private int groupBuyId;
		private String groupBuyCode;
		/**
		 * Stored as int, unlike the package bean's double groupPrice, so any value set here has no
		 * fractional part.
		 */
		private int groupBuyPrice;
		private int status;

		/**
		 * These time fields are Object rather than long like newTime and useTime, so a caller must
		 * check the runtime type before treating one as a number.
		 */
		private Object commitTime;
		private Object auditTime;
		private Object approvedTime;
		private Object acceptTime;
		private Object refundTime;
		private long newTime;// 记录变更 时间
		private long useTime;// 凭证使用时间
		private Object useWay;
		private Object useManRole;
		private Object useManId;

		/**
		 * Also typed as Object: the stored value is returned as given, and it must be serializable
		 * whenever a Card holding this record is serialized.
		 */
		private Object bmsDxOrder;
		private Object nickName;
		private Object alreadyCancelNum;// 已经退款份额 可能是个对象

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getOrderId() {
			return orderId;
		}

		public void setOrderId(int orderId) {
			this.orderId = orderId;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public int getGroupBuyId() {
			return groupBuyId;
		}

		public void setGroupBuyId(int groupBuyId) {
			this.groupBuyId = groupBuyId;
		}

		public String getGroupBuyCode() {
			return groupBuyCode;
		}

		public void setGroupBuyCode(String groupBuyCode) {
			this.groupBuyCode = groupBuyCode;
		}

		public int getGroupBuyPrice() {
			return groupBuyPrice;
		}

		public void setGroupBuyPrice(int groupBuyPrice) {
			this.groupBuyPrice = groupBuyPrice;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public Object getCommitTime() {
			return commitTime;
		}

		public void setCommitTime(Object commitTime) {
			this.commitTime = commitTime;
		}

		public Object getAuditTime() {
			return auditTime;
		}

		public void setAuditTime(Object auditTime) {
			this.auditTime = auditTime;
		}

		public Object getApprovedTime() {
			return approvedTime;
		}

		public void setApprovedTime(Object approvedTime) {
			this.approvedTime = approvedTime;
		}

		public Object getAcceptTime() {
			return acceptTime;
		}

		public void setAcceptTime(Object acceptTime) {
			this.acceptTime = acceptTime;
		}

		public Object getRefundTime() {
			return refundTime;
		}

		public void setRefundTime(Object refundTime) {
			this.refundTime = refundTime;
		}

		public long getNewTime() {
			return newTime;
		}

		public void setNewTime(long newTime) {
			this.newTime = newTime;
		}

		public long getUseTime() {
			return useTime;
		}

		public void setUseTime(long useTime) {
			this.useTime = useTime;
		}

		public Object getUseWay() {
			return useWay;
		}

		public void setUseWay(Object useWay) {
			this.useWay = useWay;
		}

		public Object getUseManRole() {
			return useManRole;
		}

		public void setUseManRole(Object useManRole) {
			this.useManRole = useManRole;
		}

		public Object getUseManId() {
			return useManId;
		}

		public void setUseManId(Object useManId) {
			this.useManId = useManId;
		}

		public Object getBmsDxOrder() {
			return bmsDxOrder;
		}

		public void setBmsDxOrder(Object bmsDxOrder) {
			this.bmsDxOrder = bmsDxOrder;
		}

		public Object getNickName() {
			return nickName;
		}

		public void setNickName(Object nickName) {
			this.nickName = nickName;
		}

		public Object getAlreadyCancelNum() {
			return alreadyCancelNum;
		}

		public void setAlreadyCancelNum(Object alreadyCancelNum) {
			this.alreadyCancelNum = alreadyCancelNum;
		}
	}
}
