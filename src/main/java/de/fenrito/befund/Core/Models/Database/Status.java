/*
 * Carries a status record and converts it into a Results object. Its date getters parse yyyy-MM-dd
 * HH:mm:ss strings the same way Results does, returning null for null, empty or unparseable text
 * and logging only the last case. ToResults copies the shared fields and puts results_status into
 * Results.status, where Results.GetStatus maps it.
 */
package de.fenrito.befund.Core.Models.Database;

import de.fenrito.befund.Core.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Status {

    public String pgs = null;


    /**
     * ToResults passes this reference across, so a null here reaches Results, and its status
     * methods then throw NullPointerException when unboxing.
     */
    public Boolean available = false;
    public String available_ts = null;

    public Boolean picked_up = false;
    public String picked_up_ts = null;

    /**
     * notified and notified_ts exist only on this class, and ToResults does not carry them over.
     */
    public Boolean notified = false;
    public String notified_ts = null;

    /**
     * The default is the string NONE rather than null, so a Results built from an untouched Status
     * maps to ResultsStatus.NONE instead of sending null into GetStatus's switch.
     */
    public String results_status = Results.ResultsStatus.NONE.name();
    public String results_message = null;
    public String file_checksum = null;
    public String created = null;

    public Status(){
    }

    /**
     * Null or empty gives null silently, unparseable text is logged and gives null, and parsing
     * uses the default time zone.
     */
    public Date GetAvailableTS() {
        Date d = null;
        try{
            if(this.available_ts != null && !this.available_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.available_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Status", "GetAvailableTS");
        }

        return d;
    }



    /**
     * Same rules as GetAvailableTS, applied to picked_up_ts.
     */
    public Date GetPickedUpTS() {
        Date d = null;
        try{
            if(this.picked_up_ts != null && !this.picked_up_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.picked_up_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Status", "GetPickedUpTS");
        }

        return d;
    }


    /**
     * Same rules as GetAvailableTS, applied to notified_ts.
     */
    public Date GetNotifiedTS() {
        Date d = null;
        try{
            if(this.notified_ts != null && !this.notified_ts.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.notified_ts);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Status", "GetNotifiedTS");
        }

        return d;
    }

    /**
     * Same rules as GetAvailableTS, applied to created.
     */
    public Date GetCreated() {
        Date d = null;
        try{
            if(this.created != null && !this.created.isEmpty())
            {
                SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = simpledateformat.parse(this.created);
            }
        }
        catch(Exception exc){
            Log.Critical(exc.getLocalizedMessage(), " de.fenrito.befund.Core.Models.Database.Status", "GetCreated");
        }

        return d;
    }


    /**
     * notified, notified_ts and results_message are dropped. The Results download fields,
     * modified, server_public_key and downloaded_file keep their defaults of false or null. Worked
     * case: available true, results_status COMPLETED and picked_up false yield a Results whose
     * GetStatusText is ready to download, since downloaded stays false.
     */
    public Results ToResults(){

        Results results = new Results();

        results.pgs = this.pgs;
        results.available = this.available;
        results.available_ts = this.available_ts;
        results.picked_up = this.picked_up;
        results.picked_up_ts = this.picked_up_ts;
        results.status = this.results_status;
        results.file_checksum = this.file_checksum;
        results.created = this.created;

        return results;
    }
}
