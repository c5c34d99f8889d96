/*
 * Whole-file byte reads and writes on paths with '/' separators. Both helpers report failure by
 * returning early or returning null and by printing stack traces.
 */
package app.device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil
{
    public static void writeBytes(String path, byte[] bytes)
    {
        if (path == null || bytes == null)
            return;

        // The parent directory is everything before the last '/', e.g. "/sdcard/x/a.tim" gives
        // "/sdcard/x". A path with no slash, or with its only slash at the start, uses "/".
        int lastSlash = path.lastIndexOf("/");
        String dir = null;
        if (lastSlash > 0)
        {
            dir = path.substring(0, lastSlash);
        } else
        {
            dir = "/";
        }
        File dirFile = new File(dir);
        if (!dirFile.exists())
        {
            boolean ok = dirFile.mkdirs();
            if (!ok)
                return;
        }

        File file = new File(path);
        // An existing file is deleted and recreated, so the write replaces its content rather than
        // appending.
        if (file.exists())
        {
            file.delete();
        }

        boolean createOk = false;
        try
        {
            file.createNewFile();
            createOk = true;
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        if (!createOk)
            return;

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e)
        {
            e.printStackTrace();

            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            // On a write failure the partial file is deleted so no truncated content is left.
            file.delete();
        } finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] readBytes(String path)
    {
        if (path == null)
            return null;

        File file = new File(path);
        if (!file.exists())
            return null;

        // The length is cast to int, and a zero-length file gives null rather than an empty array.
        int fileLen = (int) file.length();
        if (fileLen <= 0)
            return null;

        byte[] data = new byte[fileLen];

        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(file);
            // One read call must fill the whole buffer; a shorter read returns null.
            int len = fis.read(data);
            if (len == fileLen)
            {
                return data;
            } else
            {
                return null;
            }

        } catch (Exception e)
        {
            e.printStackTrace();

            if (fis != null)
            {
                try
                {
                    fis.close();
                } catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            // A read exception also deletes the file before returning null.
            file.delete();
            return null;
        } finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
