package de.fenrito.befund.Core.Https;

/**
 * The lab servers, each with the base URL that Request sends its calls to. The labs' real addresses
 * are not known here: they are placeholders under .example. LIS_SIMULATOR is the lab server stand-in
 * of stubs/ on this machine.
 */
public enum Servers
{
    /**
     * This is the single entry with plain http and an explicit port; all others use https on its
     * default port.
     */
    LIS_SIMULATOR("http://localhost:47311/"),
    LABOR_HEIDELBERG("https://labor-heidelberg.lab-server.example/"),
    LABOR_LUDWIGSBURG("https://labor-ludwigsburg.lab-server.example/"),
    LABOR_ULM("https://labor-ulm.lab-server.example/"),
    LABOR_AACHEN("https://labor-aachen.lab-server.example/"),
    LABOR_BERLIN("https://labor-berlin.lab-server.example/"),
    LABOR_COTTBUS("https://labor-cottbus.lab-server.example/"),
    LABOR_DESSAU("https://labor-dessau.lab-server.example/"),
    LABOR_DORTMUND("https://labor-dortmund.lab-server.example/"),
    LABOR_DRESDEN("https://labor-dresden.lab-server.example/"),
    LABOR_ERFURT("https://labor-erfurt.lab-server.example/"),
    LABOR_ESSEN("https://labor-essen.lab-server.example/"),
    LABOR_FREIBURG("https://labor-freiburg.lab-server.example/"),
    LABOR_HANNOVER("https://labor-hannover.lab-server.example/"),
    LABOR_HOFHEIM("https://labor-hofheim.lab-server.example/"),
    LABOR_KARLSRUHE("https://labor-karlsruhe.lab-server.example/"),
    LABOR_LEIPZIG("https://labor-leipzig.lab-server.example/"),
    LABOR_MOENCHENGLADBACH("https://labor-moenchengladbach.lab-server.example/"),
    LABOR_MUENCHEN("https://labor-muenchen.lab-server.example/"),
    LABOR_MUENSTER("https://labor-muenster.lab-server.example/"),
    LABOR_NUERBERG("https://labor-nuerberg.lab-server.example/"),
    LABOR_PASSAU("https://labor-passau.lab-server.example/"),
    LABOR_RAVENSBURG("https://labor-ravensburg.lab-server.example/"),
    LABOR_ROSENHEIM("https://labor-rosenheim.lab-server.example/"),
    LABOR_SCHWEINFURT("https://labor-schweinfurt.lab-server.example/"),
    LABOR_SCHWERIN("https://labor-schwerin.lab-server.example/"),
    LABOR_STRALSUND("https://labor-stralsund.lab-server.example/"),
    LABOR_SUHL("https://labor-suhl.lab-server.example/"),
    LABOR_KASSEL("https://labor-kassel.lab-server.example/"),
    LABOR_HANNOVER_MLM("https://labor-hannover-mlm.lab-server.example/"),
    LABOR_MAINZ("https://labor-mainz.lab-server.example/"),
    LABOR_FRANKFURT("https://labor-frankfurt.lab-server.example/");

    /**
     * The URL is set once in the constructor and is final, so a server's address can't change
     * while the app runs. The constant's name, not the URL, is what name() and valueOf() use, so
     * renaming a constant changes that text.
     */
    public final String url;

    Servers(String url)
    {
        this.url = url;
    }
}
