package app.device;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class CopyrightReader
{
    public static String getAppId(Context context)
    {
        return readXmlValue("CopyrightDeclaration.xml", "APPID", context);
    }

    /**
     * Tag names match ignoring case. When several elements match, the last one wins because each
     * hit overwrites value. Any exception during lookup or parsing is swallowed, and whatever was
     * found before it is kept.
     */
    public static String readXmlValue(String xmlFile, String findKey, Context context)
    {
        String value = null;

        if (xmlFile != null && findKey != null)
        {
            InputStream is = null;
            try
            {
                is = context.getClass().getClassLoader().getResourceAsStream(xmlFile);
                // The resource is looked up first through the context class's loader, then through
                // this class's own loader.
                if (is == null)
                {
                    is = CopyrightReader.class.getClassLoader().getResourceAsStream(xmlFile);
                }

                XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
                parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT)
                {
                    switch (eventType)
                    {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                        {
                            String tagName = parser.getName();
                            if (tagName.equalsIgnoreCase(findKey))
                            {
                                // nextText consumes the element's text and leaves the parser on
                                // its end tag, so the following next() moves past it.
                                value = parser.nextText();
                            }
                            break;
                        }
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (Exception ignored)
            {
            } finally
            {
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                } catch (Exception ignored)
                {
                }
            }
        }

        ShellLog.logDebug("cmm " + findKey + "=" + value);

        return value != null ? value : "";
    }

    public static String getChannelFromXml(Context context)
    {
        return readXmlValue("mmiap.xml", "channel", context);
    }
}
