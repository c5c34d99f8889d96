/*
 * Converts between a few app slot names and integer ids, matching names case-insensitively in one
 * direction and ids exactly in the other.
 */
package app.bubble;

public class DefaultAppMapper
{
  public static int idForName(String name)
  {
    if ("package".equalsIgnoreCase(name))
      return -1;
    if ("camera".equalsIgnoreCase(name))
      return 2131623937;
    if ("contacts".equalsIgnoreCase(name))
      return 2131623938;
    if ("defaultApp".equalsIgnoreCase(name))
      return 2131623940;
    if ("dial".equalsIgnoreCase(name))
      return 2131623939;
    if ("sms".equalsIgnoreCase(name))
      return 2131623941;
    if ("browser".equalsIgnoreCase(name)) {
      return 2131623936;
    }
    // Unknown names share -1 with "package", and nameForId maps any unlisted id, including -1,
    // back to "package", so only the six listed names survive a round trip.
    return -1;
  }
  
  public static String nameForId(int id) {
    String name = null;
    switch (id) {
    case 2131623936: 
      name = "browser";
      break;
    case 2131623937: 
      name = "camera";
      break;
    case 2131623938: 
      name = "contacts";
      break;
    case 2131623941: 
      name = "sms";
      break;
    case 2131623940: 
      name = "defaultApp";
      break;
    case 2131623939: 
      name = "dial";
      break;
    default: 
      name = "package";
    }
    
    return name;
  }
}
