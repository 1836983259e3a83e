package de.fenrito.befund.Core;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import de.fenrito.befund.Core.Models.Settings;
import de.fenrito.befund.Core.Models.System.Device;
import de.fenrito.befund.Core.Models.System.StorageInfo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Static helpers for the app's on-device file layout. Every path is built from
 * ApplicationDirectoryPath, so the storage, encrypted and database directories all sit beneath it.
 */
public class System
{
    /**
     * Calculated App Pth on device
     */
    public static String ApplicationDirectoryPath = null;

    /**
     * Returns the root directory path of the app
     * @param context
     * @return Path
     */
    public static String ApplicationDirectoryPath(Context context)
    {
        // The first resolved path is cached for the life of the process, so later calls ignore
        // their context argument. If neither lookup succeeds, the field stays null and the next
        // call tries again.
        if (ApplicationDirectoryPath != null)
        {
            return ApplicationDirectoryPath;
        }

        // The emulated external files directory is preferred. The app's internal files directory
        // is only used when no emulated volume is found.
        String internalStorage = GetInternalStorage(context);
        if(null != internalStorage)
        {
            ApplicationDirectoryPath = internalStorage;
        }
        else
        {
            // Fallback when no emulated external directory exists. If this is also null, the
            // method returns null.
            File filesDir = context.getFilesDir();
            if(null != filesDir)
            {
                ApplicationDirectoryPath = filesDir.getAbsolutePath();
            }
        }

        return ApplicationDirectoryPath;
    }

    /**
     * Returns the path to the settings file
     * @param context
     * @return Path
     */
    public static String SettingsPath(Context context)
    {
        return ApplicationDirectoryPath(context) + "/settings.json";
    }

    /**
     * Returns the path to the storage directory
     * @param context
     * @return Path
     */
    public static String StorageDirectoryPath(Context context)
    {
        // Creates the directory on first use. mkdir creates one level only, so the application
        // directory must already exist. Returns null if the path is taken by a regular file or
        // cannot be created.
        String result = ApplicationDirectoryPath(context) + "/storage";

        try
        {
            File dir = new File(result);
            if (!dir.exists())
            {
                dir.mkdir();
            }

            if(dir.exists() && dir.isDirectory())
            {
                return result;
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            // If an exception occurs, the path is still returned, without any check that the
            // directory exists.
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "StorageDirectoryPath(Context)");
            return result;
        }
    }

    /**
     * Returns the path to the encrypted storage directory
     * @param context
     * @return Path
     */
    public static String EncryptedStorageDirectoryPath(Context context)
    {
        // Resolving this path first runs StorageDirectoryPath, which creates the parent directory.
        // Only then can the single-level mkdir below succeed.
        String result = StorageDirectoryPath(context) + "/encrypted";

        try
        {
            File dir = new File(result);
            if (!dir.exists())
            {
                dir.mkdir();
            }

            if(dir.exists() && dir.isDirectory())
            {
                return result;
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "EncryptedStorageDirectoryPath(Context)");
            return result;
        }
    }

    /**
     * Returns the path to the database directory
     * @param context
     * @return Path
     */
    public static String DatabaseDirectoryPath(Context context)
    {
        // Same create-on-demand rule as the storage directory: null if the directory cannot exist
        // as a directory.
        String result = ApplicationDirectoryPath(context) + "/databases";

        try
        {
            File dir = new File(result);
            if (!dir.exists())
            {
                dir.mkdir();
            }

            if(dir.exists() && dir.isDirectory())
            {
                return result;
            }
            else
            {
                return null;
            }
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "DatabaseDirectoryPath(Context)");
            return result;
        }
    }

    /**
     * Returns the path of the logs sqlite db
     * @param context
     * @return Path
     */
    public static String LogsDatabasePath(Context context)
    {
        try
        {
            String dir = DatabaseDirectoryPath(context);
            // No database directory means no database path. Callers get null instead of a path
            // into a missing folder.
            if(null == dir || dir == "")
            {
                return null;
            }

            return dir + "/logs.db";
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "LogsDatabasePath(Context)");
            return null;
        }
    }

    /**
     * Returns the path of the result sqlite db
     * @param context
     * @return Path
     */
    public static String ResultsDatabasePath(Context context)
    {
        try
        {
            String dir = DatabaseDirectoryPath(context);
            if(null == dir || dir == "")
            {
                return null;
            }

            return dir + "/results.db";
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "ResultsDatabasePath(Context)");
            return null;
        }
    }



    /**
     * Returns true if a file with this path exists
     * @param filepath
     * @return True if file exists
     */
    public static Boolean FileExists(String filepath)
    {
        // Null and empty paths are treated as not existing.
        if(null == filepath || filepath == "")
        {
            return false;
        }
        return new File(filepath).exists();
    }

    /**
     * Deletes a file if it is exisiting.
     * @param filepath
     * @return True if succeed.
     */
    public static Boolean DeleteFile(String filepath)
    {
        try
        {
            if(null != filepath && filepath != "")
            {
                File f = new File(filepath);
                if(f.exists())
                {
                    f.delete();
                }
            }
            // Success is decided by re-checking existence, not by the result of delete(). A null,
            // empty or already missing path therefore returns true.
            if(!FileExists(filepath))
            {
                return true;
            }

            return false;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "DeleteFile(String)");
            return false;
        }
    }

    /**
     * Writes a array of bytes to the storage directory
     * @param name File name
     * @param data Bytes to write
     * @param context
     * @return True if succeed
     */
    public static Boolean WriteToStorage(String name, byte[] data, Context context)
    {
        try
        {
            String storage = StorageDirectoryPath(context);
            if(null == storage || storage == "")
            {
                return false;
            }

            String filepath = storage + "/" + name;
            if(null == filepath || filepath == "")
            {
                return false;
            }

            // Any existing file is removed first, so the result holds only the new bytes.
            if(FileExists(filepath))
            {
                DeleteFile(filepath);
            }

            try (FileOutputStream fos = new FileOutputStream(filepath))
            {
                fos.write(data);
            }

            return true;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "WriteToStorage(String, byte[], Context)");
            return false;
        }
    }

    /**
     * Writes a array of bytes to the encrypted storage directory
     * @param name File name
     * @param data Bytes to write
     * @param context
     * @return True if succeed
     */
    public static Boolean WriteToEncryptedStorage(String name, byte[] data, Context context)
    {
        try
        {
            String storage = EncryptedStorageDirectoryPath(context);
            if(null == storage || storage == "")
            {
                return false;
            }

            String filepath = storage + "/" + name;
            if(null == filepath || filepath == "")
            {
                return false;
            }

            if(FileExists(filepath))
            {
                DeleteFile(filepath);
            }

            try (FileOutputStream fos = new FileOutputStream(filepath))
            {
                fos.write(data);
            }

            return true;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "WriteToEncryptedStorage(String, byte[], Context)");
            return false;
        }
    }

    /**
     * Returns an byte array from a file stored in the application storage directory
     * @param name File name of the file
     * @param context
     * @return Byte array
     */
    public static byte[] ReadFromStorage(String name, Context context)
    {
        byte[] data = null;

        try
        {
            String storage = StorageDirectoryPath(context);
            if(null == storage || storage == "")
            {
                return data;
            }

            String filepath = storage + "/" + name;

            File file = new File(filepath);
            if(!file.exists() || !file.canRead())
            {
                return data;
            }

            // The whole file is read into memory in one buffer, sized by the file length cast to
            // int.
            data = new byte[(int) file.length()];
            try (DataInputStream dis = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(file))))
            {
                dis.readFully(data);
            }

            return data;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "ReadFromStorage(String, Context)");
            return data;
        }
    }

    /**
     * Returns an byte array from a file stored in the application encrypted storage directory
     * @param name File name of the file
     * @param context
     * @return Byte array
     */
    public static byte[] ReadFromEncryptedStorage(String name, Context context)
    {
        byte[] data = null;

        try
        {
            String storage = EncryptedStorageDirectoryPath(context);
            if(null == storage || storage == "")
            {
                return data;
            }

            String filepath = storage + "/" + name;

            File file = new File(filepath);
            if(!file.exists() || !file.canRead())
            {
                return data;
            }

            data = new byte[(int) file.length()];
            try (DataInputStream dis = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(file))))
            {
                dis.readFully(data);
            }

            return data;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "ReadFromEncryptedStorage(String, Context)");
            return data;
        }
    }

    /**
     * Returns the path for a file in the application storage directory
     * @param name File name of the file
     * @param context
     * @return Path
     */
    public static String GetPathForStorageFile(String name, Context context)
    {
        try
        {
            // A null name gives null instead of a path ending in "/null".
            if(null == name)
            {
                return null;
            }

            String dir = StorageDirectoryPath(context);
            if(null == dir || dir == "")
            {
                return null;
            }

            return dir + "/" + name;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "GetPathForStorageFile(String, Context)");
            return null;
        }
    }


    /**
     * Returns the path for a file in the application encrypted storage directory
     * @param name File name of the file
     * @param context
     * @return Path
     */
    public static String GetPathForStorageEncryptedFile(String name, Context context)
    {
        try
        {
            if(null == name)
            {
                return null;
            }

            String dir = EncryptedStorageDirectoryPath(context);
            if(null == dir || dir == "")
            {
                return null;
            }

            return dir + "/" + name;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "GetPathForStorageEncryptedFile(String, Context)");
            return null;
        }
    }

    /**
     * Returns a list of all files currently stored in the encrypted storage directory
     * @param context
     * @return List of file objects
     */
    public static List<File> GetEncryptedFiles(Context context)
    {
        try
        {
            String directory = EncryptedStorageDirectoryPath(context);
            List<File> files = null;
            // The walk covers the encrypted directory and its subdirectories and keeps regular
            // files only. Any I/O failure returns null.
            try (Stream<Path> walk = Files.walk(Paths.get(directory)))
            {
                files = walk.filter(p -> Files.isRegularFile(p))
                        .map(Path::toFile)
                        .collect(Collectors.toList());
            }

            return files;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "GetEncryptedFiles(String, Context)");
            return null;
        }
    }

    /**
     * Returns a list of all .oegd files in the application storage directory
     * @param context
     * @return List of file objects
     */
    public static List<File> GetOEGDFiles(Context context)
    {
        try
        {
            String directory = StorageDirectoryPath(context);
            List<File> files = null;
            // Files.walk recurses, so the encrypted subdirectory is scanned too. An encrypted file
            // whose name contains ".oegd" also ends up in this list.
            try (Stream<Path> walk = Files.walk(Paths.get(directory)))
            {
                files = walk.filter(p -> Files.isRegularFile(p))
                        .map(Path::toFile)
                        .collect(Collectors.toList());
            }

            // An empty storage tree gives null rather than an empty list, so callers must check
            // for null.
            if(files == null || files.size() <= 0)
            {
                return null;
            }

            List<File> results = new ArrayList<File>();
            for(int i = 0; i < files.size(); i++)
            {
                File f = files.get(i);
                // The match is case-insensitive and anywhere in the name. "a.OEGD" and
                // "a.oegd.bak" both match, while "a.txt" does not.
                if(f.getName().toLowerCase().contains(".oegd"))
                {
                    results.add(f);
                }
            }
            return results;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "GetOEGDFiles(String, Context)");
            return null;
        }
    }

    /**
     * Returns device information
     * @param settings Application settings
     * @return Device model
     */
    public static Device GetDeviceInfo(Settings settings)
    {
        Device d = new Device();
        // Missing build fields yield an empty Device rather than null.
        if(Build.MANUFACTURER == null || Build.MODEL == null) { return d; }

        char first = Build.MANUFACTURER.charAt(0);

        d.udid = settings.udid;
        // The manufacturer gets its first letter capitalised and the model is appended in
        // brackets. Manufacturer "xyz" with model "A1" gives "Xyz (A1)".
        d.name = Character.toUpperCase(first) + Build.MANUFACTURER.substring(1) + " (" + Build.MODEL + ")";
        d.manufacturer = Character.toUpperCase(first) + Build.MANUFACTURER.substring(1);
        d.model = Build.MODEL;
        d.os = Build.VERSION.RELEASE;

        return d;
    }

    /**
     * Returns information about the storage of the device
     * @param context
     * @return StorageInfo information
     */
    public static StorageInfo GetStorageInfo(Context context)
    {
        String path = ApplicationDirectoryPath(context);
        if(null == path || path == "") { return null; }

        File file = new File(path);
        if(!file.exists()) { return null; }

        StorageInfo info = new StorageInfo();
        // Sizes are in decimal gigabytes of the volume holding the application directory.
        // 64,000,000,000 bytes gives 64.0.
        info.total = (double)file.getTotalSpace() / 1000000000;
        info.free = (double)file.getFreeSpace() / 1000000000;
        // Used space is derived, not measured: total minus unallocated bytes.
        info.used = info.total - info.free;

        return info;
    }

    /**
     * Returns the date a file has been last modified
     * @param filepath
     * @return Date or null
     */
    public static Date GetFileCreationDate(String filepath)
    {
        if(null == filepath || filepath == "")
        {
            return null;
        }

        File file = new File(filepath);
        if(!file.exists())
        {
            return null;
        }

        // The value is the last-modified time, not a creation time.
        return new Date(file.lastModified());
    }

    /**
     * Returns the first app-specific external files directory that sits on emulated storage, or
     * null if there is none. Entries of getExternalFilesDirs can be null when a volume is not
     * currently available, so they are skipped.
     */
    private static String GetInternalStorage(Context context)
    {
        File[] storageDevices = context.getExternalFilesDirs(null);

        if (storageDevices != null && storageDevices.length > 0)
        {
            for(File f : storageDevices)
            {
                if(f == null)
                {
                    continue;
                }

                if(Environment.isExternalStorageEmulated(f))
                {
                    return f.getAbsolutePath();
                }
            }

            return null;
        }

        return null;
    }

    /**
     * Deletes all files in the encrypted, oegd storage directories, the database files and the settings file
     * @param context
     * @return True if everything darleted succeessfully, false if something went wrong
     */
    public static boolean DeleteAllFiles(Context context)
    {
        try
        {
            // Deletion order is encrypted files, then .oegd files, then the two databases, then
            // settings. Only the settings file decides the return value, so files that fail to
            // delete earlier still yield true.
            List<File> files = GetEncryptedFiles(context);
            if(files != null && files.size() > 0)
            {
                for(int i = 0; i < files.size(); i++)
                {
                    DeleteFile(files.get(i).getPath());
                }
            }

            List<File> oegfiles = GetOEGDFiles(context);
            if(oegfiles != null && oegfiles.size() > 0)
            {
                for(int i = 0; i < oegfiles.size(); i++)
                {
                    DeleteFile(oegfiles.get(i).getPath());
                }
            }

            // A null database path passes through DeleteFile as a success without touching
            // anything.
            DeleteFile(LogsDatabasePath(context));
            DeleteFile(ResultsDatabasePath(context));
            DeleteFile(SettingsPath(context));

            return !FileExists(SettingsPath(context));
        }
        catch (Exception e)
        {
            Log.Error(e.getMessage(), "Core.System", "DeleteAllFiles");
            return false;
        }
    }

    /**
     * Returns a byte array when reading an asset file
     * @param assetfile
     * @param context
     * @return byte array or null
     */
    public static byte[] ReadFromAssets(String assetfile, Context context)
    {
        try
        {
            AssetManager mgr = context.getAssets();
            if(null == mgr)
            {
                return null;
            }

            InputStream ims = mgr.open(assetfile);
            if(null == ims)
            {
                return null;
            }

            // The buffer is sized from available() and filled by a single read call.
            byte[] result = new byte[ims.available()];
            ims.read(result);
            // A failing close still returns the data already read
            try
            {
                ims.close();
            }
            catch (Exception e)
            {
                Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "ReadFromAssets(String, Context)");
            }
            return result;
        }
        catch (Exception e)
        {
            Log.Critical(e.getLocalizedMessage(), "de.fenrito.befund.Core.System", "ReadFromAssets(String, Context)");
            return null;
        }
    }
}
