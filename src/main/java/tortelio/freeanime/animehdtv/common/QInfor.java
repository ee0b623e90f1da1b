package tortelio.freeanime.animehdtv.common;

import java.util.ArrayList;
import java.util.List;

public class QInfor {

    public static boolean isCert = false;
    public static int defaulSite;
    public static List<String> filterDomainAccept = new ArrayList<>();
    public static List<String> domains = new ArrayList<>();
    public static String[] values;
    public static boolean isEvent;
    public static String eventPackage;
    public static String eventContent;

    public static boolean isNotify;
    public static String notifyPackage;
    public static String notifyContent;
}
