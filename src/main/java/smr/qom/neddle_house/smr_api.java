/*
 * Sends form POST requests to a clinic server for login, registration, password recovery,
 * subjects, times, reservations, payment, reports, SMS and update checks, and builds two HTML
 * pages: a map and an auto-submitting payment form. Each request method follows the same steps: it
 * initializes the shared fastnet with a per-call event name, builds a query on baseUrl plus a
 * script path, adds a User-Agent header and parameters, executes it, and returns an empty string.
 * No response is read here. The requests share state: the selected time and subject,
 * smr_codem._shamsi_date and the stored "User" preference. _process_globals must run first,
 * because it creates fastnet and sets baseUrl.
 */
package smr.qom.neddle_house;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import com.seltatec.Fastnet;
import com.seltatec.PostRequestRaper;

public class smr_api
{
	private static smr_api mostCurrent = new smr_api();
	/**
	 * Stays null until _process_globals creates it, so calling any request method earlier throws a
	 * NullPointerException on initialize.
	 */
	public static Fastnet fastnet = null;
    /**
     * Holds only the most recently built request, because every request method overwrites it with
     * a new query.
     */
    public static PostRequestRaper _post_api = null;
	/**
	 * The selected time and subject are only reset to empty here; the reservation, payment and
	 * start-pay methods read them as they stand when called.
	 */
	public static String _selected_time = "";
	public static String _selected_sono_subject = "";
	/**
	 * The two page fields cache the last HTML built by _start_pay and _show_map, which also return
	 * it.
	 */
	public static String _startpay_string = "";
	public static String _map_html = "";
	/**
	 * Endpoint paths are appended with no separator, so this value must end with one for URLs such
	 * as baseUrl + "Login.php" to resolve.
	 */
	public static String baseUrl = "";
	/**
	 * Inserted verbatim into the JavaScript array literal for the map center and marker, so it
	 * must already be two comma-separated numbers.
	 */
	public static String mapCoordinates = "";
	public Common __c = null;
    public main mainActivity = null;
    public starter starterService = null;
    public desktop desktopActivity = null;
    public login loginActivity = null;
    public register registerActivity = null;
    public forgot forgotActivity = null;
    public report reportActivity = null;
    public bill billActivity = null;
    public reserve reserveActivity = null;
    public smr_codem _smr_codem = null;
/**
 * A code module has no instance to hand out, so this always throws.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Sends the stored "User" preference, or an empty string when none is saved.
 */
public static String  _check_active_user(BA ba) throws Exception{
// Uses the process-level BA when the caller's ba carries one, otherwise ba itself; the event name
// passed here differs per method.
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "api_check_active_user");
_post_api = fastnet.BuildPostQuery(baseUrl+"Check_Active_User.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Check_Active_User");
_post_api.addParametrs("User",main._preferences.GetString("User",""));
_post_api.executRequest();
return "";
}
/**
 * The limit is sent as text through BA.NumberToString, so 5 becomes "5"; the date comes from
 * smr_codem and the subject from the selected global.
 */
public static String  _check_subject_limition(BA ba,int _sono_limitation) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "api_check_subject_limition");
_post_api = fastnet.BuildPostQuery(baseUrl+"Check_Subject_Limitation.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Check_Subject_Limitation.php");
_post_api.addParametrs("Shamsi_Date",smr_codem._shamsi_date);
_post_api.addParametrs("Sono_Subject",_selected_sono_subject);
_post_api.addParametrs("Limitation",BA.NumberToString(_sono_limitation));
_post_api.executRequest();
return "";
}
/**
 * Sends no parameters, only the identifying User-Agent header.
 */
public static String  _check_update(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "check_update");
_post_api = fastnet.BuildPostQuery(baseUrl+"App_Checking_Version_Deatails.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Check_Update");
_post_api.executRequest();
return "";
}
/**
 * Sends the same User, date, time and subject values as _registertemp_reserve, plus Status "0" in
 * place of Device.
 */
public static String  _delete_registertemp_reserve(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pfn_delete_reserve");
_post_api = fastnet.BuildPostQuery(baseUrl+"Delete_RegisterTemp_Reserve.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_SaveReserve");
_post_api.addParametrs("User",main._preferences.GetString("User",""));
_post_api.addParametrs("Shamsi_Date",smr_codem._shamsi_date);
_post_api.addParametrs("Time",_selected_time);
_post_api.addParametrs("Sono_Subject",_selected_sono_subject);
_post_api.addParametrs("Status",BA.NumberToString(0));
_post_api.executRequest();
return "";
}
public static String  _forget_password(BA ba,String _user) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnforgetpass");
_post_api = fastnet.BuildPostQuery(baseUrl+"Forget.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Forget");
_post_api.addParametrs("User",_user);
_post_api.executRequest();
return "";
}
public static String  _get_bill(BA ba,int _bill) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnsonobill");
_post_api = fastnet.BuildPostQuery(baseUrl+"",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Bill");
_post_api.addParametrs("",BA.NumberToString(_bill));
_post_api.executRequest();
return "";
}
/**
 * Builds the same field set as the delete call, but with Status "2".
 */
public static String  _get_pay(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pfn_get_pay");
_post_api = fastnet.BuildPostQuery(baseUrl+"Start_Pay.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Start_Pay");
_post_api.addParametrs("User",main._preferences.GetString("User",""));
_post_api.addParametrs("Shamsi_Date",smr_codem._shamsi_date);
_post_api.addParametrs("Time",_selected_time);
_post_api.addParametrs("Sono_Subject",_selected_sono_subject);
_post_api.addParametrs("Status",BA.NumberToString(2));
_post_api.executRequest();
return "";
}
/**
 * The report is requested for the stored user only; no date or subject is sent.
 */
public static String  _get_sonoreport(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnsonoreport");
_post_api = fastnet.BuildPostQuery(baseUrl+"Report.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Report");
_post_api.addParametrs("User",main._preferences.GetString("User",""));
_post_api.executRequest();
return "";
}
public static String  _get_subjects(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnsubjects");
_post_api = fastnet.BuildPostQuery(baseUrl+"Subjects.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Subjects");
_post_api.executRequest();
return "";
}
/**
 * Unlike the reservation calls, the date comes from the argument rather than
 * smr_codem._shamsi_date.
 */
public static String  _get_times(BA ba,String _date) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pntimes");
_post_api = fastnet.BuildPostQuery(baseUrl+"Times.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Times");
_post_api.addParametrs("Shamsi_Date",_date);
_post_api.executRequest();
return "";
}
/**
 * Username and password are passed through unchanged as form parameters.
 */
public static String  _login(BA ba,String _user,String _pass) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnlogin");
_post_api = fastnet.BuildPostQuery(baseUrl+"Login.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Login");
_post_api.addParametrs("User",_user);
_post_api.addParametrs("Pass",_pass);
_post_api.executRequest();
return "";
}
/**
 * Must run before any other method here: it creates the request objects, clears the selections and
 * page caches, and decodes the base URL and map coordinates.
 */
public static String  _process_globals() throws Exception{
fastnet = new Fastnet();
_post_api = new PostRequestRaper();
_selected_time = "";
_selected_sono_subject = "";
_startpay_string = "";
_map_html = "";
// server base URL and map center coordinates, stored encoded
baseUrl = main.decode_string(new byte[] {}, 587456);
mapCoordinates = main.decode_string(new byte[] {}, 730187);
return "";
}
/**
 * The same user, date, time and subject as the payment calls, plus a fixed Device value of
 * "Android".
 */
public static String  _registertemp_reserve(BA ba) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pfn_registertemp_reserve");
_post_api = fastnet.BuildPostQuery(baseUrl+"RegisterTemp_Reserve.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_SaveReserve");
_post_api.addParametrs("User",main._preferences.GetString("User",""));
_post_api.addParametrs("Shamsi_Date",smr_codem._shamsi_date);
_post_api.addParametrs("Time",_selected_time);
_post_api.addParametrs("Sono_Subject",_selected_sono_subject);
_post_api.addParametrs("Device","Android");
_post_api.executRequest();
return "";
}
/**
 * All five arguments are forwarded unchanged, including the sex value as given.
 */
public static String  _register(BA ba,String _user,String _pass,String _fname,String _lname,String _sex) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "pnregister");
_post_api = fastnet.BuildPostQuery(baseUrl+"Register.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Sono_Register");
_post_api.addParametrs("User",_user);
_post_api.addParametrs("Pass",_pass);
_post_api.addParametrs("FName",_fname);
_post_api.addParametrs("LName",_lname);
_post_api.addParametrs("SEX",_sex);
_post_api.executRequest();
return "";
}
/**
 * The script lives in an SMS subfolder under baseUrl.
 */
public static String  _send_sms(BA ba,String _mobile,String _message) throws Exception{
fastnet.initialize(ba.processBA != null ? ba.processBA : ba, "api_send_sms");
_post_api = fastnet.BuildPostQuery(baseUrl+"SMS/SendSms.php",
"");
_post_api.addHeader("User-Agent","Sample_Clinic_Send_SMS");
_post_api.addParametrs("MobileNO",_mobile);
_post_api.addParametrs("Message_TXT",_message);
_post_api.executRequest();
return "";
}
/**
 * Rebuilds the page on every call from the current mapCoordinates and baseUrl. The coordinates set
 * both the map center and the single marker. An iconAnchor of [12, 41] on a 25 by 41 icon puts the
 * marker's bottom-center point on the location.
 */
public static String  _show_map(BA ba) throws Exception{
_map_html = "\n"+
"\t<!DOCTYPE html>\n"+
"<html lang=\"en\">\n"+
"    \n"+
"<head>\n"+
"    <meta charset=\"UTF-8\">\n"+
"    <title>کلینیک تصویربرداری نمونه</title>\n"+
"    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, shrink-to-fit=no\">\n"+
"    \n"+
"    <link href=\"https://static.neshan.org/sdk/leaflet/1.4.0/leaflet.css\" rel=\"stylesheet\" type=\"text/css\">\n"+
"    <script src=\"https://static.neshan.org/sdk/leaflet/1.4.0/leaflet.js\" type=\"text/javascript\"></script>\n"+
"</head>\n"+
"\n"+
"<body style=\"margin-top: 0; margin-bottom: 0; margin-left: 0; margin-right: 0;\">\n"+
"\n"+
"<div id=\"map\" style=\"width: 100%; height: 100vh; background: #eee; border: 0px solid #aaa;\"></div>\n"+
"\n"+
"<script type=\"text/javascript\">\n"+
"\n"+
"    var myMap = new L.Map('map', {\n"+
"        key: 'YOUR_NESHAN_API_KEY',\n"+
"        maptype: 'dreamy-gold',\n"+
"        poi: true,\n"+
"        traffic: false,\n"+
"        center: ["+ Common.SmartStringFormatter("", mapCoordinates)+"],\n"+
"        zoom: 16,\n"+
"        zoomControl: false,\n"+
"    });\n"+
"    \n"+
"    var Marker_Icon = new L.Icon({\n"+
"        iconUrl: '"+ Common.SmartStringFormatter("", baseUrl)+"Map_Marker.png',\n"+
"        shadowUrl: '"+ Common.SmartStringFormatter("", baseUrl)+"Marker-Shadow.png',\n"+
"        iconSize: [25, 41],\n"+
"        iconAnchor: [12, 41],\n"+
"        popupAnchor: [1, -34],\n"+
"        shadowSize: [41, 41]\n"+
"    });\n"+
"    \n"+
"    L.marker(["+Common.SmartStringFormatter("", mapCoordinates)+"],{icon: Marker_Icon}).addTo(myMap);\n"+
"    \n"+
"</script>\n"+
"\n"+
"</body>\n"+
"</html>\n"+
"\t";
// The page is stored in _map_html as well as returned.
return _map_html;
}
/**
 * The page's body onload handler submits the hidden form at once, redirecting a POST to
 * Payment/StartPay.php. It carries the stored user, the date from smr_codem and the selected time
 * and subject, concatenated directly into the value attributes.
 */
public static String  _start_pay(BA ba) throws Exception{
_startpay_string = "\n"+
"\t<html xmlns=\"http://www.w3.org/1999/xhtml\">\n"+
"\t<head>\n"+
"\t<title>در حال اتصال ...</title>\n"+
"\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n"+
"\t\n"+
"\t<script Type=\"text/javascript\">\n"+
"\tfunction closethisasap()\n"+
"\t{\n"+
"\tdocument.forms[\"redirectpost\"].submit();\n"+
"\t}\n"+
"\t</script>\n"+
"\t\n"+
"\t<style type=\"text/css\">\n"+
"\t#main {\n"+
"\t    background-color: #FFFFDD;\n"+
"\t    border: 1px solid #CACACA;\n"+
"\t    height: 90px;\n"+
"\t    left: 50%;\n"+
"\t    margin-left: -40%;\n"+
"\t    position: absolute;\n"+
"\t    top: 200px;\n"+
"\t    width: 80%;\n"+
"\t}\n"+
"\t#main p {\n"+
"\t    color: #D40000;\n"+
"\t    direction: rtl;\n"+
"\t    font-family: Arial;\n"+
"\t    font-size: 16px;\n"+
"\t    font-weight: bold;\n"+
"\t    line-height: 27px;\n"+
"\t    margin-top: 30px;\n"+
"\t    text-align: center;\n"+
"\t}\n"+
"    </style>\n"+
"\t\n"+
"\t</head>\n"+
"\t\n"+
"\t<body onload=\"closethisasap();\">\n"+
"\t<form name=\"redirectpost\" method=\"post\" action=\""+baseUrl+"Payment/StartPay.php\">\n"+
"\t\n"+
"\t<input type=\"hidden\" name=\"User\" value=\""+main._preferences.GetString("User","")+"\">\n"+
"\t<input type=\"hidden\" name=\"Shamsi_Date\" value=\""+smr_codem._shamsi_date+"\">\n"+
"\t<input type=\"hidden\" name=\"Selected_Time\" value=\""+_selected_time+"\">\n"+
"\t<input type=\"hidden\" name=\"Sono_Subject\" value=\""+_selected_sono_subject+"\">\n"+
"\t</form>\n"+
"\t</body>\n"+
"\t</html>\n";
// The form is stored in _startpay_string as well as returned; it reflects the globals at the
// moment of this call.
return _startpay_string;
}
}
