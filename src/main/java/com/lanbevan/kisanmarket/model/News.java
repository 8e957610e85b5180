/*
 * Immutable holder whose six strings are set once by the constructor and only read afterwards. The
 * image field holds whatever reference string is passed, and notificationFlag stays text, so any
 * meaning of its values is decided by the code that reads it.
 */
package com.lanbevan.kisanmarket.model;

/**
 * One news item as kept in the news table. updated holds the server's newsDate.
 */
public class News {

	String title;
	String description;
	String image;
	String location;
	String notificationFlag;
	String updated;

	public News(String title, String description, String image, String location, String notificationFlag, String updated) {
		this.title = title;
		this.description = description;
		this.image = image;
		this.location = location;
		this.notificationFlag = notificationFlag;
		this.updated = updated;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getLocation() {
		return location;
	}

	public String getNotificationFlag() {
		return notificationFlag;
	}

	public String getUpdated() {
		return updated;
	}
}
