/*
 * Holds four advertisement strings (type, image path, event, event path) behind pass-through
 * getters and setters. Nothing is validated or defaulted, so unset fields read as null, and unlike
 * ClientBean the class is not Serializable.
 */
package com.veldalin.pordine.bean;

public class AdBean {
	private String adType;
	private String adImgPath;
	private String adEvent;
	private String adEventPath;
	public String getAdType() {
		return adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public String getAdImgPath() {
		return adImgPath;
	}
	public void setAdImgPath(String adImgPath) {
		this.adImgPath = adImgPath;
	}
	public String getAdEvent() {
		return adEvent;
	}
	public void setAdEvent(String adEvent) {
		this.adEvent = adEvent;
	}
	public String getAdEventPath() {
		return adEventPath;
	}
	public void setAdEventPath(String adEventPath) {
		this.adEventPath = adEventPath;
	}
	
}
