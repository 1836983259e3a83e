package de.fenrito.befund.Core.Https;

import com.google.gson.Gson;

import de.fenrito.befund.Core.Lang.Lang;
import de.fenrito.befund.Core.Log;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.KeyExchange;
import de.fenrito.befund.Core.Models.Response.EncryptedResponse;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Session;
import de.fenrito.befund.Core.Security.Curve25519;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Calls to the lab servers. Every call runs on the caller's thread and ends in exactly one of its
 * callbacks; the error callback gets a text for the user.
 *
 * Wire form (JSON bodies, POST to the host's base URL):
 * - "key_exchange": body KeyExchange, header X-Public-Key = the client's X25519 public key (Base64).
 *   Answer: PublicKey, a fresh X25519 key of the server's for this one exchange.
 * - "controller/action": body EncryptedRequest, headers X-Public-Key (finds the server's side of the
 *   exchange), X-Signing-Key (the client's Ed25519 public key) and X-Signature (Ed25519 signature of
 *   encrypted_content, or of the encrypted descriptor when there is no content).
 *   Answer: EncryptedResponse, signed the same way in X-Signing-Key and X-Signature.
 * - 429: too many requests; 503: the server is in maintenance.
 */
public class Request
{
    private static final int TIMEOUT = 15000;

    public static void GetResponseAsync(String url, String method, Consumer<String> onResponse, Consumer<String> onError)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            if (code / 100 != 2)
            {
                onError.accept(Lang.Get("ERROR_SERVER_NOT_REACHABLE"));
                return;
            }
            onResponse.accept(Read(connection.getInputStream()));
        }
        catch (Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Https.Request", "GetResponseAsync");
            onError.accept(Lang.Get("ERROR_SERVER_NOT_REACHABLE"));
        }
    }

    public static void KeyExchangeAsync(Servers host, Curve25519.KeyPair keyPair, Consumer<PublicKey> onResponse, Consumer<String> onError)
    {
        HttpURLConnection connection = Post(host, "key_exchange", new Gson().toJson(new KeyExchange()), keyPair, null, onError);
        if (connection == null) return;

        PublicKey publicKey = null;
        try
        {
            publicKey = new Gson().fromJson(Read(connection.getInputStream()), PublicKey.class);
        }
        catch (Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Https.Request", "KeyExchangeAsync");
        }

        if (publicKey == null || publicKey.key == null || keyPair.GetSharedKey(publicKey.key) == null)
            onError.accept(Lang.Get("ERROR_KEYS_COULD_NOT_EXCHANGED"));
        else
            onResponse.accept(publicKey);
    }

    public static void EncryptedRequestAsync(Servers host, String controller, String action, EncryptedRequest request, PublicKey serverKey, Curve25519.KeyPair keyPair, Consumer<EncryptedResponse> onResponse, Consumer<String> onError)
    {
        String signed = request.encrypted_content != null ? request.encrypted_content : request.descriptor;
        HttpURLConnection connection = Post(host, controller + "/" + action, new Gson().toJson(request), keyPair, keyPair.GetSignature(signed), onError);
        if (connection == null) return;

        EncryptedResponse response = null;
        try
        {
            response = new Gson().fromJson(Read(connection.getInputStream()), EncryptedResponse.class);
            byte[] sharedKey = keyPair.GetSharedKey(serverKey.key);
            if (response != null && !response.ValidSignature(sharedKey, connection.getHeaderField("X-Signature"), connection.getHeaderField("X-Signing-Key")))
                response = null;
        }
        catch (Exception ex)
        {
            response = null;
            Log.Error(ex.getMessage(), "Core.Https.Request", "EncryptedRequestAsync");
        }

        if (response == null)
            onError.accept(Lang.Get("ERROR_INVALID_RESPONSE"));
        else
            onResponse.accept(response);
    }

    /**
     * Sends the body and returns the connection of a 2xx answer; otherwise it reports the error and
     * returns null.
     */
    private static HttpURLConnection Post(Servers host, String path, String body, Curve25519.KeyPair keyPair, String signature, Consumer<String> onError)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(host.url + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Public-Key", keyPair.PublicKey);
            if (signature != null)
            {
                connection.setRequestProperty("X-Signing-Key", keyPair.SigningPublicKey);
                connection.setRequestProperty("X-Signature", signature);
            }
            try (OutputStream out = connection.getOutputStream())
            {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }

            int code = connection.getResponseCode();
            Session.Maintenance = code == HttpURLConnection.HTTP_UNAVAILABLE;
            if (code / 100 == 2) return connection;

            Log.Error("HTTP " + code + " for " + path, "Core.Https.Request", "Post");
            if (code == 429)
                onError.accept(Lang.Get("ERROR_TOO_MANY_REQUESTS"));
            else if (Session.Maintenance)
                onError.accept(Lang.Get("ERROR_SERVER_NOT_REACHABLE"));
            else if (path.equals("key_exchange"))
                onError.accept(Lang.Get("ERROR_KEYS_COULD_NOT_EXCHANGED"));
            else
                onError.accept(Lang.Get("ERROR_INVALID_RESPONSE"));
        }
        catch (Exception ex)
        {
            Log.Error(ex.getMessage(), "Core.Https.Request", "Post");
            onError.accept(Lang.Get("ERROR_SERVER_NOT_REACHABLE"));
        }
        return null;
    }

    private static String Read(InputStream in) throws java.io.IOException
    {
        try (InputStream stream = in)
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) > 0)
                out.write(buffer, 0, read);
            return out.toString("UTF-8");
        }
    }
}
