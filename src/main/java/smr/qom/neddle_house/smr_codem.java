/*
 * Static helper routines: a storage-permission check that exits the app if the user declines,
 * Persian and Arabic-Indic digit conversion, Persian and Gregorian date strings, day and minute
 * differences, text sizing that fits labels, buttons and spinners, font scaling for the user's
 * font scale, and reading a payment path from an intent. All state sits in static fields created
 * by _process_globals. That call must come first, because _p_date, _permissionshelper and
 * _accessabilityhelper stay null until then. _shamsi_generate fills the three date fields from
 * _p_date, and _check_permissions hands off to _permissions_manager when the user agrees.
 */
package smr.qom.neddle_house;

import anywheresoftware.b4a.BA;

public class smr_codem {
	private static smr_codem mostCurrent = new smr_codem();
	/**
	 * Compact Persian date: year, two-digit month and two-digit day with no separators, set by
	 * _shamsi_generate.
	 */
	public static String _shamsi_date = "";
	/**
	 * Same Persian date as _shamsi_date but as year/month/day with slashes; this form is what
	 * PersianToGregorian receives.
	 */
	public static String _today_shamsi = "";
	/**
	 * Gregorian date converted from _today_shamsi, with any Persian digits turned into ASCII.
	 */
	public static String _today_miladi = "";
	public static manamsoftware.PersianUltimateDate.PersianUltimateDate _p_date = null;
	public static int _show_result_pay = 0;
	public static anywheresoftware.b4a.objects.RuntimePermissions _permissionshelper = null;
	public static anywheresoftware.b4a.objects.Accessibility _accessabilityhelper = null;
	/**
	 * Reassigned by every _nextkey_onkeyboard call, so it only refers to the most recently
	 * configured field.
	 */
	public static anywheresoftware.b4j.object.JavaObject _edittext_object = null;
	public static String _store_name = "";
	   
	/**
	 * The module has only static members, so there is no object to hand out and this always
	 * throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	 public anywheresoftware.b4a.keywords.Common __c = null;
	public smr.qom.neddle_house.main _main = null;
	public smr.qom.neddle_house.starter _starter = null;
	public smr.qom.neddle_house.desktop _desktop = null;
	public smr.qom.neddle_house.login _login = null;
	public smr.qom.neddle_house.register _register = null;
	public smr.qom.neddle_house.forgot _forgot = null;
	public smr.qom.neddle_house.report _report = null;
	public smr.qom.neddle_house.bill _bill = null;
	public smr.qom.neddle_house.reserve _reserve = null;
	public smr.qom.neddle_house.smr_api _smr_api = null;
/**
 * Needs _process_globals to have run, since _permissionshelper is null before that.
 */
public static String  _check_permissions(anywheresoftware.b4a.BA _ba) throws Exception{
int _r = 0;
if (_permissionshelper.Check("android.permission.WRITE_EXTERNAL_STORAGE")==anywheresoftware.b4a.keywords.Common.False) { 
// Msgbox2 blocks until the user answers and offers a single positive button, so any other result,
// such as dismissing the dialog, counts as a refusal.
_r = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0634\u0645\u0627 \u0627\u062c\u0627\u0632\u0647 \u062f\u0633\u062a\u0631\u0633\u06cc \u06a9\u067e\u06cc \u0641\u0627\u06cc\u0644\u0647\u0627\u06cc \u0645\u0648\u0631\u062f \u0646\u06cc\u0627\u0632 \u0628\u0631 \u0631\u0648\u06cc \u062d\u0627\u0641\u0638\u0647 \u0631\u0627 \u0646\u062f\u0627\u062f\u0647 \u0627\u06cc\u062f \u0644\u0630\u0627 \u0627\u0645\u06a9\u0627\u0646 \u0627\u062f\u0627\u0645\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f \u062f\u0631 \u0635\u0648\u0631\u062a \u062a\u0645\u0627\u06cc\u0644 \u0628\u0647 \u062f\u0627\u062f\u0646 \u062f\u0633\u062a\u0631\u0633\u06cc \u0644\u0637\u0641\u0627 \u0628\u0631 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u062a\u0627\u06cc\u06cc\u062f \u06a9\u0644\u06cc\u06a9 \u0646\u0645\u0627\u0626\u06cc\u062f."),BA.ObjectToCharSequence(""),"\u062a\u0627\u06cc\u06cc\u062f","","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),_ba);
if (_r==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
// Agreeing starts the explanation and request flow. Refusing closes the whole app, so nothing
// after a refusal should depend on storage access.
_permissions_manager(_ba);}
else {
anywheresoftware.b4a.keywords.Common.ExitApplication();};
 };
return "";
}
public static String  _fa_number_2en(anywheresoftware.b4a.BA _ba,String _mstr) throws Exception{
int _ik = 0;
// Converts Persian and Arabic-Indic digits to ASCII digits
{
final int step2 = 1;
final int limit2 = (int) (9);
_ik = (int) (0) ;
for (;_ik <= limit2 ;_ik = _ik + step2 ) {
// Each pass swaps one Persian digit for its index, so index 3 turns every Persian three into "3".
// ASCII digits and other characters are left alone.
_mstr = _mstr.replace("۰۱۲۳۴۵۶۷۸۹".substring(_ik,(int) (_ik+1)),BA.NumberToString(_ik));
 }
};
{
final int step4 = 1;
final int limit4 = (int) (9);
_ik = (int) (0) ;
for (;_ik <= limit4 ;_ik = _ik + step4 ) {
// Same mapping for the Arabic-Indic set, so mixed input such as a Persian 1 followed by an
// Arabic-Indic 2 becomes "12".
_mstr = _mstr.replace("٠١٢٣٤٥٦٧٨٩".substring(_ik,(int) (_ik+1)),BA.NumberToString(_ik));
 }
};
return _mstr;
}
public static String  _daysbetween(anywheresoftware.b4a.BA _ba,String _mstart,String _mfinish) throws Exception{
String _start = "";
String _finish = "";
double _difference = 0;
String _result = "";
// Changes the shared DateTime.DateFormat for the rest of the process, so any later DateParse or
// Date call without its own format uses yyyy/M/d.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy/M/d");
_start = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mstart));
_finish = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_mfinish));
_difference = Double.parseDouble(_start)-Double.parseDouble(_finish);
// Milliseconds are divided by 86,400,000 and floored. For start 2024/1/1 and finish 2024/1/11 the
// difference is minus ten days, so the floor is -10 before the sign swap below.
_result = BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_difference/(double)(60000*60*24)));
// The sign is inverted: a later start gives a negative count
if (Double.parseDouble(_result)<0) { 
// A negative count loses its minus sign: "-10" becomes "10". A result of zero passes through
// unchanged.
_result = _result.replace("-","");
 }else if (Double.parseDouble(_result)>0) { 
_result = "-"+_result;
 };
return _result;
}
public static String  _edit_character(anywheresoftware.b4a.BA _ba,String _mstr) throws Exception{
_mstr = _mstr.replace("","");
_mstr = _mstr.replace("","");
_mstr = _mstr.replace("","");
return _mstr;
}
public static String  _edittext_icon(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _edittext,String _drawablename) throws Exception{
uk.co.martinpearman.b4a.androidresources.AndroidResources _resources = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_resources = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _edittext.getObject());
// Shows the system drawable on the left side of the text
_jo.RunMethod("setCompoundDrawablesWithIntrinsicBounds",new Object[]{(Object)(_resources.GetAndroidDrawable(_drawablename)),anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null,anywheresoftware.b4a.keywords.Common.Null});
return "";
}
public static String  _fit_cs_size(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.objects.CSBuilder _cs,float _factor) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _step = 0f;
int _height = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_label.setText(BA.ObjectToCharSequence(_cs.getObject()));
// The search always starts from size 30 whatever the current size, and the first step equals that
// size.
_label.setTextSize((float) (30));
_step = _label.getTextSize();
_height = _su.MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_cs.getObject()));
// Binary search on the text size until the text fits the view height
while (_step>0.5f || _height>_label.getHeight()) {
_step = (float) (_step/(double)2);
_height = _su.MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_cs.getObject()));
if (_height>_label.getHeight()) { 
_label.setTextSize(_label.getTextSize()-_step);}
else {
_label.setTextSize(_label.getTextSize()+_step);};
 };
// The factor scales the fitted size, so 0.9 leaves the text at 90 percent of the largest size the
// search found.
_label.setTextSize(_label.getTextSize()*_factor);
return "";
}
public static String  _fit_label_size(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.LabelWrapper _label,String _text,float _factor) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _step = 0f;
int _height = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_label.setText(BA.ObjectToCharSequence(_text));
// Same search as _fit_cs_size but for plain text, which is set and measured as given.
_label.setTextSize((float) (30));
_step = _label.getTextSize();
_height = _su.MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_text));
// Binary search on the text size until the text fits the view height
while (_step>0.5f || _height>_label.getHeight()) {
_step = (float) (_step/(double)2);
_height = _su.MeasureMultilineTextHeight(_label.getObject(),BA.ObjectToCharSequence(_text));
if (_height>_label.getHeight()) { 
_label.setTextSize(_label.getTextSize()-_step);}
else {
_label.setTextSize(_label.getTextSize()+_step);};
 };
_label.setTextSize(_label.getTextSize()*_factor);
return "";
}
public static String  _fit_spinner_size(anywheresoftware.b4a.BA _ba,mellalix.nice.spinner.Mellalix_NiceSpinner _spinner,String _text,float _factor) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _step = 0f;
int _height = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_spinner.setText((Object)(_text));
// Same halving search applied to the spinner's text and height.
_spinner.setTextSize((float) (30));
_step = _spinner.getTextSize();
_height = _su.MeasureMultilineTextHeight(_spinner.getObject(),BA.ObjectToCharSequence(_text));
// Binary search on the text size until the text fits the view height
while (_step>0.5f || _height>_spinner.getHeight()) {
_step = (float) (_step/(double)2);
_height = _su.MeasureMultilineTextHeight(_spinner.getObject(),BA.ObjectToCharSequence(_text));
if (_height>_spinner.getHeight()) { 
_spinner.setTextSize(_spinner.getTextSize()-_step);}
else {
_spinner.setTextSize(_spinner.getTextSize()+_step);};
 };
_spinner.setTextSize(_spinner.getTextSize()*_factor);
return "";
}
public static String  _minutesbetween(anywheresoftware.b4a.BA _ba,String _mstart,String _mfinish) throws Exception{
double _result = 0;
_result = 0;
// Both values are parsed with the current DateTime.TimeFormat. A finish earlier than the start
// gives a negative difference.
_result = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_mfinish)-anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(_mstart);
// Milliseconds become whole minutes by flooring, so 90 minutes 30 seconds gives "90". A negative
// value rounds down: -90.5 minutes gives "-91".
return BA.NumberToString(anywheresoftware.b4a.keywords.Common.Floor(_result/(double)60000));
}
public static String  _nextkey_onkeyboard(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.EditTextWrapper _edittext) throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
_edittext_object = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _edittext.getObject());
// Sets the key label "Next" with action id 3 on the underlying Android field.
_edittext_object.RunMethod("setImeActionLabel",new Object[]{(Object)("Next"),(Object)(3)});
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("");
// Hooks the field's editor-action key into a local IME object initialized with an empty event
// prefix.
_ime.AddHandleActionEvent((android.widget.TextView)(_edittext.getObject()),_ba);
return "";
}
public static String  _parseurl_scheme(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.IntentWrapper _category) throws Exception{
String _mintent = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matchercall = null;
_mintent = "";
// Lowercasing the whole intent text makes the match case-insensitive, but the returned group comes
// back lowercase as well.
_mintent = BA.ObjectToString(_category).toLowerCase();
if (_mintent.indexOf("dat=smr://khanesoozani_payment")>-1) { 
_matchercall = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matchercall = anywheresoftware.b4a.keywords.Common.Regex.Matcher("dat=smr://khanesoozani_payment/(\\S+)",_mintent);
if (_matchercall.Find()) { 
return _matchercall.Group((int) (1));
 };
 };
return "";
}
public static String  _permissions_manager(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _message = null;
anywheresoftware.b4a.objects.CSBuilder _title = null;
// The explanatory dialog appears only on API level 23 and above, where storage permissions are
// requested at run time, and only while write access is still missing.
if (anywheresoftware.b4a.phone.Phone.getSdkVersion()>22) { 
if (_permissionshelper.Check("android.permission.WRITE_EXTERNAL_STORAGE")==anywheresoftware.b4a.keywords.Common.False) { 
_message = new anywheresoftware.b4a.objects.CSBuilder();
// Pop closes the Size and Color spans pushed here. The text alternates blue and red segments, one
// of them the English word Allow, and PopAll closes whatever remains open.
_message.Initialize().Size((int) (20)).Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence("\u06a9\u0627\u0631\u0628\u0631\u06af\u0631\u0627\u0645\u06cc \u0628\u0631\u0627\u06cc \u0639\u0645\u0644\u06a9\u0631\u062f \u0635\u062d\u06cc\u062d \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u060c \u0628\u0631\u0646\u0627\u0645\u0647 \u0628\u0647 \u0628\u0631\u062e\u06cc \u0627\u0632 \u062f\u0633\u062a\u0631\u0633\u06cc\u200c\u0647\u0627 \u0646\u06cc\u0627\u0632 \u062f\u0627\u0631\u062f \u06a9\u0647 \u062f\u0631 \u0627\u062f\u0627\u0645\u0647 \u0627\u0632 \u0634\u0645\u0627 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062e\u0648\u0627\u0647\u062f \u0634\u062f.\n"));
_message.Append(BA.ObjectToCharSequence("\u0644\u0637\u0641\u0627 \u062f\u0631 \u0635\u0648\u0631\u062a\u06cc\u06a9\u0647 \u0632\u0628\u0627\u0646 \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc \u0645\u06cc \u0628\u0627\u0634\u062f \u0628\u0631 \u0631\u0648\u06cc \u06af\u0632\u06cc\u0646\u0647 ")).Pop();
_message.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("Allow")).Pop();
_message.Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence(" \u0648 \u062f\u0631 \u0635\u0648\u0631\u062a\u06cc\u06a9\u0647 \u0632\u0628\u0627\u0646 \u06af\u0648\u0634\u06cc \u0641\u0627\u0631\u0633\u06cc \u0627\u0633\u062a \u0628\u0631 \u0631\u0648\u06cc \u06af\u0632\u06cc\u0646\u0647 "));
_message.Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence(" \u0645\u062c\u0627\u0632 \u0627\u0633\u062a ")).Pop();
_message.Color(anywheresoftware.b4a.keywords.Common.Colors.Blue).Append(BA.ObjectToCharSequence("\u06a9\u0644\u06cc\u06a9 \u0646\u0645\u0627\u0626\u06cc\u062f.")).PopAll();
_title = new anywheresoftware.b4a.objects.CSBuilder();
_title.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Size((int) (22)).Bold().Append(BA.ObjectToCharSequence("\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062f\u0633\u062a\u0631\u0633\u06cc")).PopAll();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_message.getObject()),BA.ObjectToCharSequence(_title.getObject()),_ba);
 };
 };
// Both requests run on every call, whatever the SDK or dialog outcome. The process-level BA is
// preferred when one exists, and the activity BA is used otherwise.
_permissionshelper.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,"android.permission.READ_EXTERNAL_STORAGE");
_permissionshelper.CheckAndRequest(_ba.processBA == null ? _ba : _ba.processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
return "";
}
public static String  _process_globals() throws Exception{
_shamsi_date = "";
_today_shamsi = "";
_today_miladi = "";
_p_date = new manamsoftware.PersianUltimateDate.PersianUltimateDate();
_show_result_pay = 0;
_permissionshelper = new anywheresoftware.b4a.objects.RuntimePermissions();
_accessabilityhelper = new anywheresoftware.b4a.objects.Accessibility();
_edittext_object = new anywheresoftware.b4j.object.JavaObject();
// The store name comes from main.decode_string, called with the arguments shown.
_store_name = smr.qom.neddle_house.main.decode_string(new byte[]{}, 27275);
return "";
}
public static String  _fit_button_size(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ButtonWrapper _button,String _text,float _factor) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
float _step = 0f;
int _height = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_button.setText(BA.ObjectToCharSequence(_text));
// Buttons start the search at 72 rather than 30, so the first step is 72.
_button.setTextSize((float) (72));
_step = _button.getTextSize();
_height = _su.MeasureMultilineTextHeight(_button.getObject(),BA.ObjectToCharSequence(_text));
// Binary search on the text size until the text fits the view height
while (_step>0.5f || _height>_button.getHeight()) {
_step = (float) (_step/(double)2);
_height = _su.MeasureMultilineTextHeight(_button.getObject(),BA.ObjectToCharSequence(_text));
if (_height>_button.getHeight()) { 
_button.setTextSize(_button.getTextSize()-_step);}
else {
_button.setTextSize(_button.getTextSize()+_step);};
 };
_button.setTextSize(_button.getTextSize()*_factor);
return "";
}
public static String  _shamsi_generate(anywheresoftware.b4a.BA _ba) throws Exception{
String _month = "";
String _day = "";
_month = "";
_day = "";
_month = BA.NumberToString(_p_date.getPersianMonth());
_day = BA.NumberToString(_p_date.getPersianDay());
if (_month.length()<2) { 
_month = "0"+_month;};
if (_day.length()<2) { 
_day = "0"+_day;};
// The month and day are zero-padded first, so year 1402, month 5, day 3 gives "14020503".
_shamsi_date = BA.NumberToString(_p_date.getPersianYear())+_month+_day;
_shamsi_date = _fa_number_2en(_ba,_shamsi_date);
_today_shamsi = BA.NumberToString(_p_date.getPersianYear())+_month+_day;
// Cutting at 4, 6 and 8 assumes a four-digit year and an eight-character string: "14020503"
// becomes "1402/05/03". A shorter string makes substring throw.
_today_shamsi = _today_shamsi.substring((int) (0),(int) (4))+"/"+_today_shamsi.substring((int) (4),(int) (6))+"/"+_today_shamsi.substring((int) (6),(int) (8));
_today_shamsi = _fa_number_2en(_ba,_today_shamsi);
// The conversion receives ASCII digits, and its result is normalised again in case it contains
// Persian ones.
_today_miladi = _p_date.PersianToGregorian(_today_shamsi);
_today_miladi = _fa_number_2en(_ba,_today_miladi);
return "";
}
public static String  _short_text(anywheresoftware.b4a.BA _ba,String _original,int _maxlength) throws Exception{
if (_original.length()>_maxlength) { 
// The result can be up to three characters longer than _maxlength: "abcdefgh" with 5 gives
// "abcde...". A negative _maxlength makes substring throw.
return _original.substring((int) (0),_maxlength)+"...";
 }else {
return _original;
 }
}
public static String  _smr_fontsize(anywheresoftware.b4a.BA _ba,int _mfontsize) throws Exception{
// Scales the font size against the user's accessibility font scale
if (_accessabilityhelper.GetUserFontScale()==1) { 
}else if(_accessabilityhelper.GetUserFontScale()<1) { 
// Scales below 1 enlarge the size, with the int cast truncating: 15 becomes 23, since 15 × 1.55 =
// 23.25.
_mfontsize = (int) (_mfontsize*1.55);
 }else if(_accessabilityhelper.GetUserFontScale()>1 && _accessabilityhelper.GetUserFontScale()<1.3) { 
// Scales strictly between 1 and 1.3 shrink the size: 20 becomes 16.
_mfontsize = (int) (_mfontsize*0.8);
 }else if(_accessabilityhelper.GetUserFontScale()>1.3) { 
// A scale of exactly 1.3 matches none of the branches, so the size is left as it was.
_mfontsize = (int) (_mfontsize*0.6);
 };
// The adjusted size is returned as a string, for example "16", so callers must parse it back into
// a number.
return BA.NumberToString(_mfontsize);
}
}
