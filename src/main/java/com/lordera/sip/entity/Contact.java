/*
 * Address-book contact with phone and email lists that can travel in a Parcel, sort by display
 * name and be searched by name or number. The add methods skip duplicates, the match methods find
 * exact phone numbers, and filterPhoneByNumber matches a prepared filter as a prefix. The free
 * checks ask each PhoneP in turn. equals and hashCode look only at id, the three names and
 * favorite, never at phones or emails.
 */
package com.lordera.sip.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import unnamed.PhoneNumberNormalizer;
import unnamed.ValueChecks;

 public class Contact implements Parcelable, Comparable<Contact> {

    public int id;
    public String displayName;
    public ArrayList<PhoneP> phones;
    public String secondaryName;
    public String firstName;
    public String lastName;
    public Boolean favorite = false;
    public ArrayList<Email> emails;
    
	public static final Parcelable.Creator<Contact> CREATOR = new ContactCreator();
	
	public Contact(){}
	
	/**
	 * Reads in the same order writeToParcel writes: id, the favorite byte, phones, emails, then
	 * displayName, firstName, lastName and secondaryName. The lists start null, so fresh ones are
	 * created before readTypedList fills them.
	 */
	public Contact(Parcel in){
        id = in.readInt();
        favorite = in.readByte() == 1;
        if(phones == null){
            phones = new ArrayList<PhoneP>();
        }
        in.readTypedList(phones, com.lordera.sip.entity.PhoneP.CREATOR);
        if(emails == null){
            emails = new ArrayList<Email>();
        }
        in.readTypedList(emails,  com.lordera.sip.entity.Email.CREATOR);
        displayName = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        secondaryName = in.readString();
    }
	
	public int describeContents(){
        return 0;
    }
	
	public void writeToParcel(Parcel out, int i){
        out.writeInt(id);
        out.writeByte((byte) (favorite ? 1 : 0));
        out.writeTypedList(phones);
        out.writeTypedList(emails);
        out.writeString(displayName);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(secondaryName);
    }
	
	 /**
	  * Both first and last name must be non-empty to build a name; otherwise, or for any other
	  * NameOrder, displayName is returned. Example: Ann and Lee with LASTNAME_FIRSTNAME give "Lee
	  * Ann".
	  */
	 public String getDisplayName(NameOrder nameOrder) {

        String name;

        if(ValueChecks.hasText(firstName) && ValueChecks.hasText(lastName)){

            switch(nameOrder){
            
                case FIRSTNAME_LASTNAME:
                    name = firstName + " " + lastName;
                    break;
                case LASTNAME_FIRSTNAME:
                    name = lastName + " " + firstName;
                    break;
                default:
                    name = displayName;
                    break;
            }
        } else {
            name = displayName;
        }
        return name;
	}
    

    /**
     * A null phone throws NullPointerException. With no existing phones, the field is replaced by
     * a new list holding the phone, so a list shared with a clone is not changed in that case.
     */
    public void addPhoneNumber(PhoneP phone){
        
    	if(phone != null){
        	if(ValueChecks.hasItems(phones)){
            	boolean exists = false;
       
            	for(PhoneP p : phones){
            		// A duplicate is an existing phoneNumber that equals the new phone's
            		// normalizedNumber, ignoring case, after both pass through
            		// PhoneNumberNormalizer.normalize. The loop keeps going after a hit, but the
            		// outcome is the same.
            		if(ValueChecks.equalsIgnoreCase(PhoneNumberNormalizer.normalize(p.phoneNumber),PhoneNumberNormalizer.normalize(phone.normalizedNumber))){
            			exists = true;
            		}
            	}
       
            	if(!exists){
            		phones.add(phone);
            	}
        	} else {
        		phones = new ArrayList<PhoneP>();
        		phones.add(phone);
        	}
        } else {
            throw new NullPointerException("Cannot add PhoneP object that is null!");
        }
	}


    public void addEmailAddress(Email email){

        if(email != null){
            // Unlike addPhoneNumber, only a null list is replaced, and an empty list is appended
            // to. Duplicates are addresses that are equal ignoring case.
            if(emails != null){
                boolean exists = false;

                for(Email e : emails){
                    if(ValueChecks.equalsIgnoreCase(e.getAddress(), email.getAddress())){
                        exists = true;
                    }
                }

                if(!exists){
                    emails.add(email);
                }
            } else {
                emails = new ArrayList<Email>();
                emails.add(email);
            }
        } else {
            throw new NullPointerException("Cannot add Email object that is null!");
        }
    }

    @Override
    public int compareTo(Contact contact){
        // Compares upper-cased display names; if either side has no display name, the two contacts
        // compare as equal whatever the other's name is.
        if(ValueChecks.hasText(displayName) && ValueChecks.hasText(contact.displayName)){
            return displayName.toUpperCase().compareTo(contact.displayName.toUpperCase());
        } else {
            return 0;
        }
    }

    public boolean hasMatchingName(String name){

    	return ValueChecks.equalsIgnoreCase(displayName, name);

    }

    public boolean hasMatchingNumber(String number){

    	return matchPhoneByNumber(number) != null;

    }


    public boolean hasFilteredNameOrNumber(String number){

    	return hasFilteredName(number) || filterPhoneByNumber(number) != null;

    }
    
    public boolean hasFilteredName(String name){
    	
    	// Case-insensitive substring test: displayName "Anna Lee" matches "lee". name must not be
    	// null, because it is lower-cased.
    	return ValueChecks.hasText(displayName) && displayName.toLowerCase().contains(name.toLowerCase());
    	
    }

    public boolean hasFilteredNumber(String number){

    	return filterPhoneByNumber(number) != null;

    }

    public PhoneP matchPhoneByNumber(String number) {
    	
        // Blank numbers throw NullPointerException rather than returning null, and so do the
        // hasMatchingNumber and hasFilteredNumber calls built on these lookups.
        if (ValueChecks.isBlank(number)) {
        	
            throw new NullPointerException("Cannot match number that is null!");
        }

        if (ValueChecks.hasText(number) && ValueChecks.hasItems(phones)) {
        	
            for (PhoneP p : phones) {
            	
                // Returns the first phone whose raw or normalized number equals the argument,
                // ignoring case.
                if (p != null && (ValueChecks.equalsIgnoreCase(number, p.phoneNumber) || ValueChecks.equalsIgnoreCase(number, p.normalizedNumber))) {
                    return p;
                }
            }
        }
        return null;
    }
   
    public PhoneP matchPhoneById(int id) {
    	
        if (ValueChecks.isPresent(id) && ValueChecks.hasItems(phones)) {
        	
            for (PhoneP p : phones) {
            	
                // Returns the first phone whose phoneDataId equals id, provided
                // ValueChecks.isPresent accepts the id.
                if (p != null && ValueChecks.areEqual(p.phoneDataId, id)) {
                    return p;
                }
            }
        }
        return null;
    }
    
    public PhoneP filterPhoneByNumber(String number) {
    	
        if (ValueChecks.isBlank(number)) {
        	
            throw new NullPointerException("Cannot filter number that is null!");
        }

        if (ValueChecks.hasItems(phones) && ValueChecks.hasText(number)) {
        	
            // Each normalized number gets a + in front before the comparison. normalizedNumber
            // 4930123 becomes +4930123, which starts with a filter of +4930, so that phone is
            // returned. An empty prepared filter returns null.
            String filter = PhoneNumberNormalizer.prepareFilter(number);
            
            if (ValueChecks.hasText(filter)) {
            	
                for (PhoneP p : phones) {
                    if ((p != null && ValueChecks.hasText(p.normalizedNumber) && ("+" + p.normalizedNumber).startsWith(filter)) || ("+" + p.normalizedNumber).equals(filter)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    public boolean equals(Object o){
    	
        if(o != null){
        	
            if(o == this){
            	
                return true;
            }
            if(o instanceof Contact){
            	
                Contact c = (Contact)o;

                // Phones and emails are not compared, so contacts with the same id and names but
                // different numbers are equal.
                return this.id == c.id &&
                       ValueChecks.matchesLoosely(this.displayName, c.displayName) &&
                       ValueChecks.matchesLoosely(this.firstName, c.firstName) &&
                       ValueChecks.matchesLoosely(this.lastName, c.lastName) &&
                       this.favorite == c.favorite;
            }
        }
        return false;
    }

    public int hashCode(){
    	
        // Adds id when present, the hash of each non-empty name and favorite's hash; overflow
        // wraps, as int addition does.
        int result = 0;

        if(ValueChecks.isPresent(id)){
            result += id;
        }
        if(ValueChecks.hasText(displayName)){
            result += displayName.hashCode();
        }
        if(ValueChecks.hasText(firstName)){
            result += firstName.hashCode();
        }
        if (ValueChecks.hasText(lastName)) {
            result += lastName.hashCode();
        }
        
        result += favorite.hashCode();
        
        return result;

    }
    
    public boolean isForfree() {
    	
    	// Returns true as soon as any phone reports the property; an empty or missing list gives
    	// false. isFree applies both checks to each phone.
    	if(ValueChecks.hasItems(phones)) {
    		for (PhoneP phone : phones) {
    			if (phone.isForfree()) {
    				return true;
    			}
    		}
    	}

		return false;
	}

	public boolean is100Free() {
		
		if(ValueChecks.hasItems(phones)) {
			for(PhoneP phone : phones) {
				if (phone.is100Free()) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isFree() {
		
		if(ValueChecks.hasItems(phones)) {
			for (PhoneP phone : phones) {
				if (phone.is100Free() || phone.isForfree()) {
					return true;
				}
			}
		}

		return false;
	}
	
	public void logContact(String logTag) {

		String idLog = "id: " + id;
		String displayNameLog = "display name: " + displayName;
		String firstNameLog = "first name: " + firstName;
		String lastNameLog = "last name: " + lastName;
		String isFavoriteLog = "is favorite: " + favorite;
		
		if(ValueChecks.hasItems(phones)){
			int i = 1;
			for (PhoneP phone : phones) {
				String phoneLog = "phone " + i + ": " + phone.phoneNumber;
				i++;
			}
		}
		
		if(ValueChecks.hasItems(emails)) {
			int x = 1;
			for(Email email : emails) {
				String emailLog = "email " + x + ": " + email.getAddress();
				x++;
			}
		}

	}
    
    public Contact clone() {  
		
		// Shallow copy: phones and emails refer to the same list objects, so adding a new phone to
		// a non-empty phone list of the clone also changes the original.
		Contact cloned = new Contact();
		cloned.id=id;
		cloned.displayName=displayName;
		cloned.phones=phones;
		cloned.secondaryName=secondaryName;
		cloned.firstName=firstName;
		cloned.lastName=lastName;
		cloned.favorite=favorite;
		cloned.emails=emails;
		
		return cloned;
	}
    
    public void setAsLorderaService() {
		// Turns this contact into the built-in service contact with one fixed phone entry and a
		// fixed id, replacing any phones. Emails, first and last names and favorite keep their
		// current values.
		PhoneP phone = new PhoneP();
		phone.contactId = 999999;
		phone.displayName = "lordera Service";
		phone.freeType = "free";
		phone.normalizedNumber = "+2000";
		phone.phoneNumber = "+2000";
		phone.type = "4";
		
		ArrayList<PhoneP> phones = new ArrayList<PhoneP>();
		phones.add(phone);
		
		displayName = "lordera Service";
		secondaryName = "lordera Service";
		id = 999999;
		this.phones = phones;
	}

   }
