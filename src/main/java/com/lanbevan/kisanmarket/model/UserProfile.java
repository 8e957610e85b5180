/*
 * Mutable holder of the user's seven text fields, each with a getter and a setter. The no-argument
 * constructor keeps the empty-string defaults, while the full constructor overwrites them with
 * whatever is passed, nulls included, so only the empty constructor guarantees non-null values.
 */
package com.lanbevan.kisanmarket.model;

/**
 * The registered user, as kept in the user table. Every field starts as an empty string.
 */
public class UserProfile {

	String firstName = "";
	String lastName = "";
	String userNumber = "";
	String email = "";
	String state = "";
	String city = "";
	String profileImagePath = "";

	public UserProfile() {

	}

	/**
	 * Arguments are taken in field order; since all are strings, a swapped pair still compiles.
	 */
	public UserProfile(String firstName, String lastName, String userNumber, String email, String state,
			String city, String profileImagePath) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.userNumber = userNumber;
		this.email = email;
		this.state = state;
		this.city = city;
		this.profileImagePath = profileImagePath;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * Setters store the value as given, with no trimming and no null check.
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProfileImagePath() {
		return profileImagePath;
	}

	public void setProfileImagePath(String profileImagePath) {
		this.profileImagePath = profileImagePath;
	}
}
