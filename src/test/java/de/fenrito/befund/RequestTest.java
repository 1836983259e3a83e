/*
 * Exercises the app's encrypted request path against the LIS_SIMULATOR server. Call does a key
 * exchange and, in its success callback, sends one encrypted GetOpened request, reducing the
 * outcome to "ok" or the error callback's text. The server's badSignature and forcedStatus
 * switches then turn each kind of failure into a localized message. A 503 during a main-screen
 * reload sets both maintenance flags in Session.
 */
package de.fenrito.befund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import de.fenrito.befund.Core.Https.Request;
import de.fenrito.befund.Core.Https.Servers;
import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.GetOpened;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Security.Curve25519;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class RequestTest extends AppTest
{
    /** A key exchange and one encrypted call; returns what the error callback got, or "ok". */
    private String Call()
    {
        AtomicReference<String> outcome = new AtomicReference<>();
        Curve25519.KeyPair keyPair = Curve25519.GenerateKeyPair();
        Request.KeyExchangeAsync(Servers.LIS_SIMULATOR, keyPair, (PublicKey key) ->
        {
            // The request is encrypted with the shared key derived from the fresh key pair and the
            // public key the server returned.
            EncryptedRequest request = new EncryptedRequest("GetOpened", new GetOpened(), keyPair.GetSharedKey(key.key));
            Request.EncryptedRequestAsync(Servers.LIS_SIMULATOR, "results", "opened", request, key, keyPair, response -> outcome.set("ok"), outcome::set);
        }, outcome::set);
        return outcome.get();
    }

    @Test
    public void ASignedAnswerIsHandedOnAndFailuresBecomeTexts()
    {
        // English is fixed first, so the expected texts from Lang.Get and the texts the app
        // reports come from the same language.
        Lang.SetLanguage(Lang.Languages.EN);
        assertEquals("ok", Call());

        // A key pair restored from its stored keys signs as the stored one.
        Curve25519.KeyPair stored = Curve25519.GenerateKeyPair();
        Curve25519.KeyPair restored = Curve25519.CreateKeyPair(stored.PrivateKey, stored.PublicKey);
        assertTrue(stored.VerifySignature("results", restored.GetSignature("results"), stored.SigningPublicKey));

        // Each switch is reset right after its check, so the next Call gets a normal answer again.
        server.badSignature = true;
        assertEquals(Lang.Get("ERROR_INVALID_RESPONSE"), Call());
        server.badSignature = false;

        server.forcedStatus = 429;
        assertEquals(Lang.Get("ERROR_TOO_MANY_REQUESTS"), Call());
        server.forcedStatus = 0;

        // With the server stopped the connection fails, and that failure must become the
        // not-reachable text.
        server.Stop();
        assertEquals(Lang.Get("ERROR_SERVER_NOT_REACHABLE"), Call());
    }

    @Test
    public void AServerInMaintenanceIsReportedOnceOnTheMainScreen()
    {
        MainActivity main = Register(StartWithLab());
        // From here on every answer is 503. The reload must set Maintenance, show the message
        // popup and mark MaintenanceNotified.
        server.forcedStatus = 503;
        main.LoadResults(false);
        Until("maintenance shown", () -> Session.MaintenanceNotified);
        assertTrue(Session.Maintenance);
        assertEquals(Lang.Get("MSG_MAINTENANCE"), ((TextView) LatestPopup().getContentView().findViewById(R.id.PopupMessage_text)).getText().toString());
    }
}
