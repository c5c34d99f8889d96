/*
 * Keeps an exception count and the latest crash report as files in the platform directory on the
 * SD card. The count is stored as decimal text in shell_exception.tim, and recordException and
 * writeExceptionXml both bump it, capped at 9999. writeExceptionXml also serializes device fields,
 * channel, version, package, device id, the count, a timestamp and the stack trace into one XML
 * document. It writes that document to shell_exception.xml, replacing the previous report.
 * reportException is the entry point that fills in a default version and element name.
 */
package app.device;

import android.content.Context;
import android.util.Xml;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;

public class ExceptionReporter
{
    /**
     * Returns 0 when the file is missing, empty, short-read or not a decimal integer, since
     * readBytes gives null and parse errors are ignored.
     */
    public static int readExceptionCount()
    {
        ShellLog.logVerbose("getExceptionTime");

        int count = 0;
        String fileName = PathConfig.sdcardPlatformDir() + "shell_exception.tim";

        byte[] bytes = FileUtil.readBytes(fileName);
        if (bytes != null)
        {
            try
            {
                count = Integer.valueOf(new String(bytes));
                ShellLog.logVerbose("getExceptionTime time = " + count);
            } catch (Exception ignore)
            {
            }
        }
        return count;
    }

    public static void writeExceptionCount(int count)
    {
        ShellLog.logVerbose("writeExceptionTime time = " + count);
        // The file is rewritten whole by FileUtil.writeBytes, never appended to.
        FileUtil.writeBytes(PathConfig.sdcardPlatformDir() + "shell_exception.tim", String.valueOf(count).getBytes());
    }

    /**
     * Counts the exception in the counter file (kept at 9999 at most) and logs its stack trace.
     */
    public static synchronized void recordException(Throwable throwable)
    {
        if (throwable == null || !DeviceInfo.isSdCardAvailable())
        {
            return;
        }
        writeExceptionCount(Math.min(readExceptionCount() + 1, 9999));
        ShellLog.logError(android.util.Log.getStackTraceString(throwable));
    }

    /**
     * A null appver is replaced by the shell jar version, and the version element is always named
     * s01.
     */
    public static synchronized void reportException(Throwable exc, Context context, String appver)
    {
        if (appver == null)
        {
            appver = JarFileUtils.getShellJarVersion(context);
        }
        writeExceptionXml(exc, context, "s01", appver);
    }

    /**
     * versionTag becomes an element name, so it must be a valid XML name. Returns early on a null exc or
     * context, or when there is no SD card. Every other failure is swallowed.
     */
    public static synchronized void writeExceptionXml(Throwable exc, Context context, String versionTag, String appver)
    {
        ShellLog.logVerbose("writeExceptionToXml versionName = " + appver);

        if (exc == null || context == null)
        {
            return;
        }

        try
        {
            // Prints to standard error first, so the trace appears even when there is no SD card
            // and the method returns below.
            exc.printStackTrace();

            if (!DeviceInfo.isSdCardAvailable())
            {
                return;
            }

            // The count is bumped before the report is built so r50 carries this exception's
            // number, and the bump stays even if serialization later fails. E.g. a stored 9999
            // gives 10000, which is clamped back to 9999.
            int count = readExceptionCount() + 1;

            if (count > 9999)
                count = 9999;

            writeExceptionCount(count);

            // Uses the default locale and time zone.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String channelId = DeviceInfo.getAppIdAndChannel(context);
            String packageName = context.getPackageName();
            String errorCount = "" + count;
            String nowTime = dateFormatter.format(new Date());
            String stackTrace = "";
            String deviceUid = DeviceInfo.getDeviceUniqueId(context);

            PrintWriter printWriter = null;
            try
            {
                // Captures the full stack trace as text. On failure stackTrace stays empty and the
                // report is still written.
                StringWriter stringWriter = new StringWriter();
                printWriter = new PrintWriter(stringWriter, true);
                exc.printStackTrace(printWriter);
                printWriter.flush();

                stackTrace = stringWriter.toString();
                if (stackTrace == null)
                {
                    stackTrace = "";
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                ShellLog.logVerbose("writeExceptionToXml e = " + e.toString());
            } finally
            {
                if (printWriter != null)
                {
                    printWriter.close();
                }
            }

            String xmlStr = null;

            // XML方式构建消息内容
            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();

            try
            {
                serializer.setOutput(writer);
                serializer.startDocument("utf-8", null);

                //<list>
                serializer.startTag("", "list");

                // Device fields from DeviceInfo come first inside list, ahead of the fixed p04 to
                // r52 elements.
                DeviceInfo.writeDeviceXml(context, serializer);

                //<p04>
                {
                    serializer.startTag("", "p04");
                    serializer.text(channelId);
                    serializer.endTag("", "p04");
                }

                //<versionTag>
                {
                    // The element name comes from the caller, which is s01 when called through
                    // reportException.
                    serializer.startTag("", versionTag);
                    serializer.text(appver);
                    serializer.endTag("", versionTag);
                }

                //<app-pkg>
                {
                    serializer.startTag("", "p07");
                    serializer.text(packageName);
                    serializer.endTag("", "p07");
                }

                //<p24>
                {
                    serializer.startTag("", "p24");
                    serializer.text(deviceUid);
                    serializer.endTag("", "p24");
                }

                //<r50>
                {
                    serializer.startTag("", "r50");
                    serializer.text(errorCount);
                    serializer.endTag("", "r50");
                }

                //<r51>
                {
                    serializer.startTag("", "r51");
                    serializer.text(nowTime);
                    serializer.endTag("", "r51");
                }

                //<r52>
                {
                    serializer.startTag("", "r52");
                    // The stack trace goes in a CDATA section so its angle brackets and ampersands
                    // need no escaping.
                    serializer.cdsect(stackTrace);
                    serializer.endTag("", "r52");
                }

                serializer.endTag("", "list");
                //</list>

                serializer.endDocument();
                serializer.flush();

                writer.flush();
                xmlStr = writer.toString();

            } catch (Exception e)
            {
                ShellLog.logVerbose("writeExceptionToXml e1 = " + e.toString());
            }

            // xmlStr stays null when any serializer call threw, and then no file is written.
            if (xmlStr != null)
            {
                ShellLog.logDebug("writeExceptionToXml xmlStr = " + xmlStr);

                String fileName = PathConfig.sdcardPlatformDir() + "shell_exception.xml";
                // writeBytes deletes any previous report first, so only the latest exception is
                // kept.
                FileUtil.writeBytes(fileName, xmlStr.getBytes());

                ShellLog.logVerbose("writeExceptionToXml end");
            }
        } catch (Exception e)
        {
        }
    }
}
