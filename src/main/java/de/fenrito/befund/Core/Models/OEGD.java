/*
 * Holds a person's details, with birthdate as "yyyy-MM-dd" text. GetBirthday parses it to a Date,
 * and GetFormatedBirthday calls it and renders "dd.MM.yyyy". Both return null instead of throwing,
 * passing any exception message to Log.Critical.
 */
package de.fenrito.befund.Core.Models;

import de.fenrito.befund.Core.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OEGD {
    public String birthdate;
    public Address address;
    public String first_name;
    public String gender;
    public String last_name;
    public String name_addition;
    public String phone;
    public String prefix;
    public String title;
    public boolean cwa_consent_flag;

    public Date GetBirthday(){
        Date date = null;
        try{
            // A null or empty birthdate returns null without logging.
            if(birthdate != null && !birthdate.isEmpty()){
                // SimpleDateFormat is lenient by default and parses only a leading match:
                // "2020-13-01" rolls over to 1 January 2021, and "1990-05-17T08:00" parses,
                // ignoring the rest.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                date = sdf.parse(this.birthdate);
            }
        }catch (Exception ex){
            Log.Critical(ex.getLocalizedMessage(), " de.fenrito.befund.Core.Models.OEGD", "GetBirthday");
        }

        return date;
    }

    public String GetFormatedBirthday(){
        String date = null;
        try{
            Date birthdate = GetBirthday();

            if(birthdate != null){
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
                // Example: "1990-05-17" gives "17.05.1990".
                date = sdf.format(birthdate);
            }
        }catch (Exception ex){
            Log.Critical(ex.getLocalizedMessage(), " de.fenrito.befund.Core.Models.OEGD", "GetFormatedBirthday");
        }

        return date;
    }

    public static class Address {
        public String city;
        public String country_code;
        public String street_number;
        public String zip_code;

        public static Address createInstance(){
            return new Address();
        }

    }

}
