/*
 * Message attachment holding either image paths or a geolocation fix. It moves these between three
 * forms: an Android Parcel, a JSON request object for the server, and a JSON string kept in data.
 * isValidImage and isValidGeolocation decide which fields count. setData fills the fields from the
 * string, and getData rebuilds the string from the fields.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ValueChecks;

public class Attachment implements Parcelable {

	/**
	 * Marker written after state in a parcel to say which optional block follows; readFromParcel
	 * switches on it.
	 */
	private static final int TYPE_IMAGE = 0;
	private static final int TYPE_GEOLOCATION = 1;
	private static final int TYPE_NONE = 2;
	
	public int messageId;
	public String type;
	public String state;
	public String fullsizeImagePath;
	public String previewImagePath;
	public String city;
	public Double latitude;
	public Double longitude;
	public Double altitude;
	public Double accuracy;
	private String data;
	
	public static final Creator<Attachment> CREATOR = new AttachmentCreator();
	
	public Attachment() {
   	}
	
	public Attachment(Parcel in) {
		readFromParcel(in);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeInt(messageId);

		// data is written as stored, not re-encoded, so it reflects the last setData or getData
		// call rather than the current fields.
		dest.writeString(data);

		dest.writeString(type);
		dest.writeString(state);

		// Image is checked first, so when both forms are valid the coordinates are not written.
		// The geolocation branch unboxes the four Doubles after isValidGeolocation has tested each
		// with ValueChecks.isPresent.
		if (isValidImage()) {
			dest.writeInt(TYPE_IMAGE);
			dest.writeString(fullsizeImagePath);
			dest.writeString(previewImagePath);
		} else if(isValidGeolocation()) {
			dest.writeInt(TYPE_GEOLOCATION);
			dest.writeString(city);
			dest.writeDouble(latitude);
			dest.writeDouble(longitude);
			dest.writeDouble(altitude);
			dest.writeDouble(accuracy);
		} else {
			dest.writeInt(TYPE_NONE);
		}

	}

	private void readFromParcel(Parcel in) {

		// Reads in exactly the order writeToParcel writes: id, data, type, state, the marker, then
		// the marked block. With TYPE_NONE or an unknown marker, the optional fields stay null.
		messageId = in.readInt();

		data = in.readString();

		type = in.readString();
		state = in.readString();

		switch (in.readInt()) {

			case TYPE_IMAGE:
				fullsizeImagePath = in.readString();
				previewImagePath = in.readString();
				break;

			case TYPE_GEOLOCATION:
				city = in.readString();
				latitude = in.readDouble();
				longitude = in.readDouble();
				altitude = in.readDouble();
				accuracy = in.readDouble();
				break;

			default:
				break;

		}

	}
	
	public Attachment createImageAttachment(String type, String state, String fullsizeImagePath, String previewImagePath) {

		this.type = type;
		this.state = state;
		this.fullsizeImagePath = fullsizeImagePath;
		this.previewImagePath = previewImagePath;

		return this;
	}
	
	public JSONObject getRequestJSON() {

		JSONObject jsonObject = null;

		try {

			jsonObject = new JSONObject();

			jsonObject.put("type", type);

			if (isValidImage() && ValueChecks.hasText(fullsizeImagePath)) {

				// Keeps the text after the last slash, so /sdcard/pics/a.jpg gives a.jpg. A path
				// with no slash gives lastIndexOf -1, so the start is 0 and the whole path is
				// kept.
				String uploadFileName = fullsizeImagePath.substring(fullsizeImagePath.lastIndexOf("/") + 1, fullsizeImagePath.length());
				jsonObject.put("name", uploadFileName);
				jsonObject.put("attachment", "1");

			}

			if(isValidGeolocation()) {

				jsonObject.put("data_type", "text/geolocation");

				// Coordinates are rounded to six decimals, and altitude and accuracy to three.
				// Latitude 52.1234567 gives round(52123456.7) = 52123457, which divided by
				// 1000000.0 is 52.123457; altitude 123.45678 becomes 123.457. The accuracy
				// quotient is computed as a float, then widened to double.
				String payloadText = "{\"lat\":" + Math.round(latitude * 1000000.0) / 1000000.0 + ""
						+ ",\"long\":" + Math.round(longitude * 1000000.0) / 1000000.0 + ""
						+ ",\"alt\":" + Math.round(altitude * 1000.0) / 1000.0 + ""
						+ ",\"acc\":" + (double) (Math.round(accuracy * 1000.0) / 1000.0F) + "}";

				jsonObject.put("payload", payloadText);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure returns null rather than a partly filled object.
			jsonObject = null;
		}

		return jsonObject;
	}
	
	public String getData() {
		// Re-encodes from the current fields on every call and overwrites data; if encoding fails,
		// the previous string is returned.
		encodeData();
		return data;
	}
	
	public void setData(String data) {
		this.data = data;
		decodeData();
	}
	
	/**
	 * Only keys present in the string overwrite fields, and absent keys keep their earlier values.
	 * If a later key fails to convert, fields read before it keep their new values.
	 */
	private void decodeData() {
		
		try {
			
			JSONObject jsonData = new JSONObject(data);
			
			if(jsonData.has("fullsizeImagePath")) {
				fullsizeImagePath = (String)jsonData.get("fullsizeImagePath");
			}
			
			if(jsonData.has("previewImagePath")) {
				previewImagePath = (String)jsonData.get("previewImagePath");
			}
			
			if(jsonData.has("lat")) {
				latitude = jsonData.getDouble("lat");
			}
			
			if(jsonData.has("long")) {
				longitude = jsonData.getDouble("long");
			}
			
			if(jsonData.has("alt")) {
				altitude = jsonData.getDouble("alt");
			}
			if(jsonData.has("acc")) {
				accuracy = jsonData.getDouble("acc");
			}
			
			if(jsonData.has("city")) {
				city = jsonData.getString("city");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Adds only non-empty strings and present numbers, so an attachment with nothing set encodes
	 * as {}.
	 */
	private void encodeData() {
		
		try {
			
			JSONObject jsonData = new JSONObject();
			
			if(ValueChecks.hasText(fullsizeImagePath)) {
				jsonData.put("fullsizeImagePath", fullsizeImagePath);
			}
			if(ValueChecks.hasText(previewImagePath)) {
				jsonData.put("previewImagePath", previewImagePath);
			}
			if(ValueChecks.isPresent(latitude)) {
				jsonData.put("lat", latitude);
			}
			if(ValueChecks.isPresent(longitude)) {
				jsonData.put("long", longitude);
			}
			if(ValueChecks.isPresent(altitude)) {
				jsonData.put("alt", altitude);
			}
			if(ValueChecks.isPresent(accuracy)) {
				jsonData.put("acc", accuracy);
			}
			if(ValueChecks.hasText(city)) {
				jsonData.put("city", city);
			}
			
			data = jsonData.toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public boolean isValidGeolocation() {
		return ValueChecks.isPresent(longitude) && ValueChecks.isPresent(latitude) && ValueChecks.isPresent(altitude) && ValueChecks.isPresent(accuracy);
	}
	
	public boolean isValidImage() {
		return ValueChecks.hasText(previewImagePath) && ValueChecks.hasText(fullsizeImagePath) && ValueChecks.hasText(type) 
																									&& type.contains("image");
	}
	
	public void log(String logTag) {
	
		String messageId = "message_id_fk: " + this.messageId;
		String dataLog = "data: " + data;
		String typeLog = "type: " + type;
		String stateLog = null;
		if(state != null) {
			stateLog = "state: " + state;
		}
		String fullsizeImagePathLog = "fullsizeImagePath: " + fullsizeImagePath;
		String previewImagePathLog = "previewImagePath: " + previewImagePath;
		String latitudeLog = "latitude: " + latitude;
		String longitudeLog = "longitude: " + longitude;
		String altitudeLog = "altitude: " + altitude;
		String accuracyLog = "accuracy: " + accuracy;
		

	}





}
