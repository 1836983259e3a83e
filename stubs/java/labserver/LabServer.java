package labserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.fenrito.befund.Core.Https.Servers;
import de.fenrito.befund.Core.Models.Database.Status;
import de.fenrito.befund.Core.Models.Request.ChangeVerificatorHash;
import de.fenrito.befund.Core.Models.Request.CheckFileChecksum;
import de.fenrito.befund.Core.Models.Request.DeviceToken;
import de.fenrito.befund.Core.Models.Request.EncryptedRequest;
import de.fenrito.befund.Core.Models.Request.GetOpened;
import de.fenrito.befund.Core.Models.Request.GetPIN;
import de.fenrito.befund.Core.Models.Request.Subscribe;
import de.fenrito.befund.Core.Models.Request.Support;
import de.fenrito.befund.Core.Models.Response.Download;
import de.fenrito.befund.Core.Models.Response.PIN;
import de.fenrito.befund.Core.Models.Response.PublicKey;
import de.fenrito.befund.Core.Models.Response.Success;
import de.fenrito.befund.Core.Security.AES;
import de.fenrito.befund.Core.Security.Base64;
import de.fenrito.befund.Core.Security.Curve25519;
import de.fenrito.befund.Core.Security.Ed25519;
import de.fenrito.befund.Core.Security.SHA512;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for a lab's server, which can't be reached from here. A small working replacement written
 * from the app's calls (the wire form is at the top of de.fenrito.befund.Core.Https.Request), on
 * loopback at the address of Servers.LIS_SIMULATOR. It uses the app's own Core.Security classes for
 * the key exchange and the signed, encrypted envelope. Devices and subscriptions live in memory;
 * results come from a folder of PDFs named by sample ID: while none is there a result is CREATED,
 * once one is there it is COMPLETED and can be downloaded. It also serves the privacy-policy and FAQ
 * pages of the labs' portal.
 *
 * Start it alone with: mvn -q test-compile exec:java -Dexec.mainClass=labserver.LabServer -Dexec.classpathScope=test
 */
public class LabServer
{
    public static final int MAX_OPENED_REQUESTS = 10;

    public static class Device
    {
        public String verificator_hash, pin, client_public_key, device_token;
        public Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    }

    public static class Subscription
    {
        public String pgs, sampleId;
        public boolean picked_up;
        String created = Now();
    }

    private final HttpServer server;
    private final File resultsFolder;
    private final Map<String, Curve25519.KeyPair> exchanges = new HashMap<>();
    public final Map<String, Device> devices = new HashMap<>();
    public final List<Support> supportMessages = new ArrayList<>();
    /** What the next call answers with instead, as an HTTP status (429, 503); 0 for a normal answer. */
    public volatile int forcedStatus = 0;
    /** When set, answers are signed with a key that doesn't belong to the exchange. */
    public volatile boolean badSignature = false;

    public LabServer(File resultsFolder) throws IOException
    {
        this.resultsFolder = resultsFolder;
        URI uri = URI.create(Servers.LIS_SIMULATOR.url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::Handle);
    }

    public LabServer Start()
    {
        server.start();
        return this;
    }

    public void Stop()
    {
        server.stop(0);
    }

    public static String PageUrl(String page)
    {
        return Servers.LIS_SIMULATOR.url + page;
    }

    public static void main(String[] args) throws IOException
    {
        new LabServer(new File(args.length > 0 ? args[0] : "stubs/results")).Start();
        System.out.println("Lab server stand-in listening on " + Servers.LIS_SIMULATOR.url);
    }

    private synchronized void Handle(HttpExchange exchange) throws IOException
    {
        try
        {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (forcedStatus != 0)
                Send(exchange, forcedStatus, "", null);
            else if (path.equals("privacy_policy.html") || path.equals("faq.html"))
                Send(exchange, 200, "<html><body><h2>" + path + "</h2><p>Lab portal page served by the lab server stand-in.</p></body></html>", "text/html; charset=utf-8");
            else if (path.equals("key_exchange"))
                KeyExchange(exchange);
            else if (path.startsWith("results/"))
                Encrypted(exchange, path.substring("results/".length()));
            else
                Send(exchange, 404, "", null);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Send(exchange, 500, "", null);
        }
    }

    private void KeyExchange(HttpExchange exchange) throws IOException
    {
        String clientKey = exchange.getRequestHeaders().getFirst("X-Public-Key");
        Read(exchange);
        if (clientKey == null)
        {
            Send(exchange, 400, "", null);
            return;
        }
        Curve25519.KeyPair serverKeyPair = Curve25519.GenerateKeyPair();
        exchanges.put(clientKey, serverKeyPair);
        PublicKey publicKey = new PublicKey();
        publicKey.key = serverKeyPair.PublicKey;
        Send(exchange, 200, new Gson().toJson(publicKey), "application/json");
    }

    private void Encrypted(HttpExchange exchange, String action) throws IOException
    {
        String clientKey = exchange.getRequestHeaders().getFirst("X-Public-Key");
        String signingKey = exchange.getRequestHeaders().getFirst("X-Signing-Key");
        String signature = exchange.getRequestHeaders().getFirst("X-Signature");
        EncryptedRequest request = new Gson().fromJson(Read(exchange), EncryptedRequest.class);
        Curve25519.KeyPair serverKeyPair = clientKey == null ? null : exchanges.remove(clientKey);
        if (serverKeyPair == null || request == null || signingKey == null || signature == null)
        {
            Send(exchange, 401, "", null);
            return;
        }

        byte[] key = serverKeyPair.GetSharedKey(clientKey);
        String signed = request.encrypted_content != null ? request.encrypted_content : request.descriptor;
        if (!SHA512.isValidAuthenticationCode(request.hmac, signed, key)
                || !Ed25519.CheckValid(Base64.FromBase64String(signature), signed.getBytes(StandardCharsets.UTF_8), Base64.FromBase64String(signingKey)))
        {
            Send(exchange, 401, "", null);
            return;
        }
        String content = request.encrypted_content == null ? null : AES.Decrypt(request.encrypted_content, key);

        Object[] answer = Answer(action, content);
        EncryptedRequest response = new EncryptedRequest((String) answer[0], answer[1], key);
        Curve25519.KeyPair signer = badSignature ? Curve25519.GenerateKeyPair() : serverKeyPair;
        String responseSigned = response.encrypted_content != null ? response.encrypted_content : response.descriptor;
        exchange.getResponseHeaders().set("X-Signing-Key", serverKeyPair.SigningPublicKey);
        exchange.getResponseHeaders().set("X-Signature", signer.GetSignature(responseSigned));
        Send(exchange, 200, new Gson().toJson(response), "application/json");
    }

    /**
     * The descriptor and the object of the answer to one call.
     */
    private Object[] Answer(String action, String content)
    {
        Gson gson = new Gson();
        if (action.equals("subscribe"))
        {
            Subscribe subscribe = gson.fromJson(content, Subscribe.class);
            Device device = devices.get(subscribe.udid);
            if (device == null)
            {
                device = new Device();
                device.verificator_hash = subscribe.verificator_hash;
                device.pin = subscribe.pin;
                device.client_public_key = subscribe.client_public_key;
                device.device_token = subscribe.device_token;
                devices.put(subscribe.udid, device);
            }
            else if (!device.verificator_hash.equals(subscribe.verificator_hash))
                return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.NotAuthorized);

            if (device.subscriptions.containsKey(subscribe.pgs))
                return new Object[]{"status", ToStatus(device.subscriptions.get(subscribe.pgs))};
            for (Device other : devices.values())
                if (other.subscriptions.containsKey(subscribe.pgs))
                    return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.AlreadySubscribted);
            if (device.subscriptions.size() >= MAX_OPENED_REQUESTS)
                return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.MaxOpenedRequestLimit);

            // pgs_hash is "zip|birthday|sampleid", encrypted as MainActivity does it.
            String pgs = AES.Decrypt(subscribe.pgs_hash, AES.GetKey(subscribe.udid + "PGS_HASH_SALT_PLACEHOLDER"));
            if (pgs == null || pgs.split("\\|").length != 3)
                return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.InvalidArgument);
            Subscription subscription = new Subscription();
            subscription.pgs = subscribe.pgs;
            subscription.sampleId = pgs.split("\\|")[2];
            device.subscriptions.put(subscribe.pgs, subscription);
            Success success = new Success();
            success.message = "subscribed";
            return new Object[]{"success", success};
        }

        // Every other call comes from a registered device.
        Map<String, String> identity = gson.fromJson(content, Map.class);
        Device device = identity == null ? null : devices.get(identity.get("udid"));
        String hash = identity == null ? null : identity.containsKey("old_verificator_hash") ? identity.get("old_verificator_hash") : identity.get("verificator_hash");
        if (device == null || !device.verificator_hash.equals(hash))
            return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.NotAuthorized);

        switch (action)
        {
            case "opened":
                List<Status> statuses = new ArrayList<>();
                for (Subscription subscription : device.subscriptions.values())
                    statuses.add(ToStatus(subscription));
                return new Object[]{"list<status>", statuses};

            case "download":
            {
                Subscription subscription = device.subscriptions.get(gson.fromJson(content, Subscribe.class).pgs);
                String pdf = subscription == null ? null : ReadResult(subscription);
                if (pdf == null)
                    return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.NotAvailable);
                Curve25519.KeyPair fileKeyPair = Curve25519.GenerateKeyPair();
                Download download = new Download();
                download.server_public_key = fileKeyPair.PublicKey;
                download.encrypted_content = AES.Encrypt(pdf, fileKeyPair.GetSharedKey(device.client_public_key));
                return new Object[]{"download", download};
            }

            case "pickedup":
            {
                CheckFileChecksum checksum = gson.fromJson(content, CheckFileChecksum.class);
                Subscription subscription = device.subscriptions.get(checksum.pgs);
                String pdf = subscription == null ? null : ReadResult(subscription);
                if (pdf == null || !SHA512.Encrypt(pdf).equals(checksum.file_checksum))
                    return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.WrongFileChecksum);
                subscription.picked_up = true;
                return Ok("picked up");
            }

            case "unsubscribe":
                device.subscriptions.remove(gson.fromJson(content, Subscribe.class).pgs);
                return Ok("unsubscribed");

            case "update_token":
                device.device_token = gson.fromJson(content, DeviceToken.class).device_token;
                return Ok("token updated");

            case "update_verificator_hash":
            {
                ChangeVerificatorHash change = gson.fromJson(content, ChangeVerificatorHash.class);
                device.verificator_hash = change.new_verificator_hash;
                device.pin = change.pin;
                return Ok("password changed");
            }

            case "support":
            {
                Support support = gson.fromJson(content, Support.class);
                supportMessages.add(support);
                if (support.delete_device) devices.remove(support.udid);
                return Ok("support request received");
            }

            case "get_pin":
            {
                PIN pin = new PIN();
                pin.code = device.pin;
                return new Object[]{"pin", pin};
            }
        }
        return Error(de.fenrito.befund.Core.Models.Response.Exception.Types.InvalidRequest);
    }

    private Status ToStatus(Subscription subscription)
    {
        Status status = new Status();
        status.pgs = subscription.pgs;
        status.created = subscription.created;
        status.picked_up = subscription.picked_up;
        String pdf = ReadResult(subscription);
        status.available = pdf != null;
        status.results_status = pdf != null ? "COMPLETED" : "CREATED";
        if (pdf != null)
        {
            status.available_ts = subscription.created;
            status.file_checksum = SHA512.Encrypt(pdf);
        }
        return status;
    }

    /**
     * The Base64 text of the sample's PDF, or null while the lab has none.
     */
    private String ReadResult(Subscription subscription)
    {
        try
        {
            File file = new File(resultsFolder, subscription.sampleId + ".pdf");
            return file.isFile() ? Base64.ToBase64String(Files.readAllBytes(file.toPath())) : null;
        }
        catch (IOException ex)
        {
            return null;
        }
    }

    private static Object[] Ok(String message)
    {
        Success success = new Success();
        success.message = message;
        return new Object[]{"success", success};
    }

    private static Object[] Error(int type)
    {
        de.fenrito.befund.Core.Models.Response.Exception exception = new de.fenrito.befund.Core.Models.Response.Exception();
        exception.error_type = type;
        exception.response_type = "responseexception";
        exception.message = "error " + type;
        return new Object[]{"responseexception", exception};
    }

    private static String Now()
    {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static String Read(HttpExchange exchange) throws IOException
    {
        try (InputStream in = exchange.getRequestBody())
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    private static void Send(HttpExchange exchange, int code, String body, String type) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }
}
