/*
 * Holds one laboratory's contact details, logo resource and server host, and supplies the fixed
 * catalogue of laboratories. Labors creates that catalogue from scratch as 32 entries, each marked
 * active. GetLaborById walks the catalogue in list order and returns the first entry whose id
 * equals the given text, ignoring case. Nothing is cached or shared between calls. A caller that
 * edits an entry changes only its own copy, and a later call rebuilds the catalogue as written in
 * the code.
 */
package de.fenrito.befund.Core.Models;

import de.fenrito.befund.Core.Https.Servers;
import de.fenrito.befund.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder with public mutable fields and no constructor logic. Until set, its strings
 * and host are null, logo is 0 and active is false.
 */
public class Labor {
    public String city;
    /**
     * Defaults to false, so a Labor made with new outside Labors stays inactive until set. Every
     * block in Labors sets it to true.
     */
    public boolean active = false;
    /**
     * The only field GetLaborById compares. A listed entry with a null id would throw a
     * NullPointerException during the lookup instead of being skipped.
     */
    public String id;
    public String name;
    /**
     * Holds an Android drawable resource id from R, not image data. It is 0 when unset.
     */
    public int logo;
    public String street;
    public String tel;
    public String web;
    public String zip;
    /**
     * The Servers value tied to this entry. It is null on a Labor not built by Labors.
     */
    public Servers host;

    /**
     * Matches against id. It rebuilds the full list on each call, so the result is a fresh
     * object. Returns null when no id matches.
     */
    public static Labor GetLaborById(String id) {
        // Stays null if the loop ends without a hit, and that null is what the caller gets.
        Labor match = null;
        // The lookup builds all 32 entries even when the match is the first one, so its cost is a
        // full build each time.
        List<Labor> laborList = Labors();
        // Linear scan in list order over an ArrayList, so indexed get is cheap. Earlier entries
        // are checked first.
        for (int i = 0; i < laborList.size(); i++) {
            Labor labor = laborList.get(i);
            // Both sides are lowered with the default locale, so "labor_ulm" finds the entry with
            // id "LABOR_ULM". A null id throws here, before any comparison.
            if (labor.id.toLowerCase().equals(id.toLowerCase())) {
                match = labor;
                // Stops at the first hit. The ids in Labors differ from each other, so at most one
                // entry can match. Equality covers the whole string, not a prefix:
                // "labor_hannover" finds LABOR_HANNOVER only, never LABOR_HANNOVER_MLM.
                break;
            }
        }

        return match;
    }

    /**
     * Builds a new mutable list of new Labor objects on every call. Changes to a returned entry,
     * such as active, are not seen by later calls or by GetLaborById. The list order is the
     * order of the blocks below.
     */
    public static List<Labor> Labors() {
        // The ArrayList keeps insertion order, so the index of each entry is fixed by the position
        // of its block below.
        List<Labor> providers = new ArrayList<Labor>();

        {
            // Each entry lives in its own brace block so that the local name provider can be
            // declared again in every block. Without the braces, the repeated declarations would
            // not compile.
            Labor provider = new Labor();
            // Simulator entry, listed first. Its id is what GetLaborById needs to select it.
            provider.id = "LIS_SIMULATOR";
            provider.name = "LIS Simulator";
            provider.street = "Teststr. 7";
            provider.city = "Testort";
            provider.zip = "77777";
            provider.tel = "+49 77 123 456";
            provider.web = "test-system.example";
            // The same drawable is also set on the LABOR_HANNOVER entry, so logo alone does not
            // tell these two entries apart.
            provider.logo = R.drawable.labor_hannover;
            provider.host = Servers.LIS_SIMULATOR;
            provider.active = true;
            // Index 0 of the returned list.
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 1. From here through LABOR_SUHL, the list index matches the number in the
            // display name, for example index 1 and "01".
            provider.id = "LABOR_HEIDELBERG";
            provider.name = "Example Laboratory 01";
            provider.street = "Sample Street 01";
            provider.city = "City 01";
            provider.zip = "00001";
            provider.tel = "+49 0000 000001";
            provider.web = "www.lab-01.example";
            provider.logo = R.drawable.labor_heidelberg;
            // Each block pairs its id with the Servers constant of the same name. When adding an
            // entry, keep both in step, because lookups go by id while host is read from the entry
            // found.
            provider.host = Servers.LABOR_HEIDELBERG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_LUDWIGSBURG";
            provider.name = "Example Laboratory 02";
            provider.street = "Sample Street 02";
            provider.city = "City 02";
            provider.zip = "00002";
            provider.tel = "+49 0000 000002";
            provider.web = "www.lab-02.example";
            provider.logo = R.drawable.labor_ludwigsburg;
            provider.host = Servers.LABOR_LUDWIGSBURG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 3. This is the entry that the lookup example for "labor_ulm" reaches after
            // checking three earlier entries.
            provider.id = "LABOR_ULM";
            provider.name = "Example Laboratory 03";
            provider.street = "Sample Street 03";
            provider.city = "City 03";
            provider.zip = "00003";
            provider.tel = "+49 0000 000003";
            provider.web = "www.lab-03.example";
            provider.logo = R.drawable.labor_ulm;
            provider.host = Servers.LABOR_ULM;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_AACHEN";
            provider.name = "Example Laboratory 04";
            provider.street = "Sample Street 04";
            provider.city = "City 04";
            provider.zip = "00004";
            provider.tel = "+49 0000 000004";
            provider.web = "www.lab-04.example";
            provider.logo = R.drawable.labor_aachen;
            provider.host = Servers.LABOR_AACHEN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_BERLIN";
            provider.name = "Example Laboratory 05";
            provider.street = "Sample Street 05";
            provider.city = "City 05";
            provider.zip = "00005";
            provider.tel = "+49 0000 000005";
            provider.web = "www.lab-05.example";
            provider.logo = R.drawable.labor_berlin;
            provider.host = Servers.LABOR_BERLIN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_COTTBUS";
            provider.name = "Example Laboratory 06";
            provider.street = "Sample Street 06";
            provider.city = "City 06";
            provider.zip = "00006";
            provider.tel = "+49 0000 000006";
            provider.web = "www.lab-06.example";
            provider.logo = R.drawable.labor_cottbus;
            provider.host = Servers.LABOR_COTTBUS;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 7.
            provider.id = "LABOR_DESSAU";
            provider.name = "Example Laboratory 07";
            provider.street = "Sample Street 07";
            provider.city = "City 07";
            provider.zip = "00007";
            provider.tel = "+49 0000 000007";
            provider.web = "www.lab-07.example";
            provider.logo = R.drawable.labor_dessau;
            provider.host = Servers.LABOR_DESSAU;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_DORTMUND";
            provider.name = "Example Laboratory 08";
            provider.street = "Sample Street 08";
            provider.city = "City 08";
            provider.zip = "00008";
            provider.tel = "+49 0000 000008";
            provider.web = "www.lab-08.example";
            provider.logo = R.drawable.labor_dortmund;
            provider.host = Servers.LABOR_DORTMUND;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_DRESDEN";
            provider.name = "Example Laboratory 09";
            provider.street = "Sample Street 09";
            provider.city = "City 09";
            provider.zip = "00009";
            provider.tel = "+49 0000 000009";
            provider.web = "www.lab-09.example";
            provider.logo = R.drawable.labor_dresden;
            provider.host = Servers.LABOR_DRESDEN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_ERFURT";
            provider.name = "Example Laboratory 10";
            provider.street = "Sample Street 10";
            provider.city = "City 10";
            provider.zip = "00010";
            provider.tel = "+49 0000 000010";
            provider.web = "www.lab-10.example";
            provider.logo = R.drawable.labor_erfurt;
            provider.host = Servers.LABOR_ERFURT;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_ESSEN";
            provider.name = "Example Laboratory 11";
            provider.street = "Sample Street 11";
            provider.city = "City 11";
            provider.zip = "00011";
            provider.tel = "+49 0000 000011";
            provider.web = "www.lab-11.example";
            provider.logo = R.drawable.labor_essen;
            provider.host = Servers.LABOR_ESSEN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_FREIBURG";
            provider.name = "Example Laboratory 12";
            provider.street = "Sample Street 12";
            provider.city = "City 12";
            provider.zip = "00012";
            provider.tel = "+49 0000 000012";
            provider.web = "www.lab-12.example";
            provider.logo = R.drawable.labor_freiburg;
            provider.host = Servers.LABOR_FREIBURG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 13. A case-insensitive lookup of "LABOR_HANNOVER" stops here and never reaches
            // LABOR_HANNOVER_MLM at index 29.
            provider.id = "LABOR_HANNOVER";
            provider.name = "Example Laboratory 13";
            provider.street = "Sample Street 13";
            provider.city = "City 13";
            provider.zip = "00013";
            provider.tel = "+49 0000 000013";
            provider.web = "www.lab-13.example";
            provider.logo = R.drawable.labor_hannover;
            provider.host = Servers.LABOR_HANNOVER;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_HOFHEIM";
            provider.name = "Example Laboratory 14";
            provider.street = "Sample Street 14";
            provider.city = "City 14";
            provider.zip = "00014";
            provider.tel = "+49 0000 000014";
            provider.web = "www.lab-14.example";
            provider.logo = R.drawable.labor_hofheim;
            provider.host = Servers.LABOR_HOFHEIM;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_KARLSRUHE";
            provider.name = "Example Laboratory 15";
            provider.street = "Sample Street 15";
            provider.city = "City 15";
            provider.zip = "00015";
            provider.tel = "+49 0000 000015";
            provider.web = "www.lab-15.example";
            provider.logo = R.drawable.labor_karlsruhe;
            provider.host = Servers.LABOR_KARLSRUHE;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_LEIPZIG";
            provider.name = "Example Laboratory 16";
            provider.street = "Sample Street 16";
            provider.city = "City 16";
            provider.zip = "00016";
            provider.tel = "+49 0000 000016";
            provider.web = "www.lab-16.example";
            provider.logo = R.drawable.labor_leipzig;
            provider.host = Servers.LABOR_LEIPZIG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 17. Lookups must spell the id exactly as written here, apart from letter case.
            // The lowercasing in GetLaborById does not fold other spellings.
            provider.id = "LABOR_MOENCHENGLADBACH";
            provider.name = "Example Laboratory 17";
            provider.street = "Sample Street 17";
            provider.city = "City 17";
            provider.zip = "00017";
            provider.tel = "+49 0000 000017";
            provider.web = "www.lab-17.example";
            provider.logo = R.drawable.labor_moenchengladbach;
            provider.host = Servers.LABOR_MOENCHENGLADBACH;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_MUENCHEN";
            provider.name = "Example Laboratory 18";
            provider.street = "Sample Street 18";
            provider.city = "City 18";
            provider.zip = "00018";
            provider.tel = "+49 0000 000018";
            provider.web = "www.lab-18.example";
            provider.logo = R.drawable.labor_muenchen;
            provider.host = Servers.LABOR_MUENCHEN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_MUENSTER";
            provider.name = "Example Laboratory 19";
            provider.street = "Sample Street 19";
            provider.city = "City 19";
            provider.zip = "00019";
            provider.tel = "+49 0000 000019";
            provider.web = "www.lab-19.example";
            provider.logo = R.drawable.labor_muenster;
            provider.host = Servers.LABOR_MUENSTER;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Lookups match only this id text. The names of the logo drawable and the Servers
            // constant play no part in finding the entry.
            provider.id = "LABOR_NUERBERG";
            provider.name = "Example Laboratory 20";
            provider.street = "Sample Street 20";
            provider.city = "City 20";
            provider.zip = "00020";
            provider.tel = "+49 0000 000020";
            provider.web = "www.lab-20.example";
            provider.logo = R.drawable.labor_nuernberg;
            provider.host = Servers.LABOR_NUERBERG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_PASSAU";
            provider.name = "Example Laboratory 21";
            provider.street = "Sample Street 21";
            provider.city = "City 21";
            provider.zip = "00021";
            provider.tel = "+49 0000 000021";
            provider.web = "www.lab-21.example";
            provider.logo = R.drawable.labor_passau;
            provider.host = Servers.LABOR_PASSAU;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_RAVENSBURG";
            provider.name = "Example Laboratory 22";
            provider.street = "Sample Street 22";
            provider.city = "City 22";
            provider.zip = "00022";
            provider.tel = "+49 0000 000022";
            provider.web = "www.lab-22.example";
            provider.logo = R.drawable.labor_ravensburg;
            provider.host = Servers.LABOR_RAVENSBURG;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_ROSENHEIM";
            provider.name = "Example Laboratory 23";
            provider.street = "Sample Street 23";
            provider.city = "City 23";
            provider.zip = "00023";
            provider.tel = "+49 0000 000023";
            provider.web = "www.lab-23.example";
            provider.logo = R.drawable.labor_rosenheim;
            provider.host = Servers.LABOR_ROSENHEIM;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_SCHWEINFURT";
            provider.name = "Example Laboratory 24";
            provider.street = "Sample Street 24";
            provider.city = "City 24";
            provider.zip = "00024";
            provider.tel = "+49 0000 000024";
            provider.web = "www.lab-24.example";
            provider.logo = R.drawable.labor_schweinfurt;
            provider.host = Servers.LABOR_SCHWEINFURT;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_SCHWERIN";
            provider.name = "Example Laboratory 25";
            provider.street = "Sample Street 25";
            provider.city = "City 25";
            provider.zip = "00025";
            provider.tel = "+49 0000 000025";
            provider.web = "www.lab-25.example";
            provider.logo = R.drawable.labor_schwerin;
            provider.host = Servers.LABOR_SCHWERIN;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_STRALSUND";
            provider.name = "Example Laboratory 26";
            provider.street = "Sample Street 26";
            provider.city = "City 26";
            provider.zip = "00026";
            provider.tel = "+49 0000 000026";
            provider.web = "www.lab-26.example";
            provider.logo = R.drawable.labor_stralsrund;
            provider.host = Servers.LABOR_STRALSUND;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 27, the last entry whose display-name number equals its list index.
            provider.id = "LABOR_SUHL";
            provider.name = "Example Laboratory 27";
            provider.street = "Sample Street 27";
            provider.city = "City 27";
            provider.zip = "00027";
            provider.tel = "+49 0000 000027";
            provider.web = "www.lab-27.example";
            provider.logo = R.drawable.labor_suhl;
            provider.host = Servers.LABOR_SUHL;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 28. tel and web are not set in this block, so they stay null on this entry.
            // Code that reads them from any entry must handle null.
            provider.id = "LABOR_KASSEL";
            provider.name = "Example Laboratory 07";
            provider.street = "Sample Street 28";
            provider.city = "City 28";
            provider.zip = "00028";
            provider.logo = R.drawable.labor_kassel;
            provider.host = Servers.LABOR_KASSEL;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 29. This entry is distinct from LABOR_HANNOVER because ids are compared as
            // whole strings.
            provider.id = "LABOR_HANNOVER_MLM";
            provider.name = "Example Laboratory 29";
            provider.street = "Sample Street 29";
            provider.city = "City 29";
            provider.zip = "00029";
            provider.tel = "+49 0000 000029";
            provider.web = "www.lab-29.example";
            provider.logo = R.drawable.labor_hannover_mlh;
            provider.host = Servers.LABOR_HANNOVER_MLM;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            provider.id = "LABOR_MAINZ";
            provider.name = "Example Laboratory 30";
            provider.street = "Sample Street 30";
            provider.city = "City 30";
            provider.zip = "00030";
            provider.tel = "+49 0000 000030";
            provider.web = "www.lab-30.example";
            provider.logo = R.drawable.labor_mainz;
            provider.host = Servers.LABOR_MAINZ;
            provider.active = true;
            providers.add(provider);
        }

        {
            Labor provider = new Labor();
            // Index 31, the last entry. An entry added after this block gets index 32 and raises
            // the size of the list to 33.
            provider.id = "LABOR_FRANKFURT";
            provider.name = "Example Laboratory 31";
            provider.street = "Sample Street 31";
            provider.city = "City 31";
            provider.zip = "00031";
            provider.tel = "+49 0000 000031";
            provider.web = "www.lab-31.example";
            provider.logo = R.drawable.labor_frankfurt;
            provider.host = Servers.LABOR_FRANKFURT;
            provider.active = true;
            providers.add(provider);
        }

        // Returns the list itself. A caller may add, remove or reorder entries without affecting
        // any later call.
        return providers;
    }
}
