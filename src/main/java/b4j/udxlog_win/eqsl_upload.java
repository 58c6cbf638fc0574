/*
 * Uploads QSO records held in two lists of ADIF lines to eQSL, one list for the home location and
 * one for portable, each with its own login, and reports the added and duplicate counts back to
 * main. eQSL_Service_Start passes the lists in turn to Upload_Liste, which writes each list into a
 * temp ADIF file in batches of 200 records behind the shared header and hands each file to
 * UploadFile for a multipart HTTP POST. UploadFile parses the response with ParseHTML, which adds
 * to the static counters. Each stage resumes the one before it by raising a *_Fin event that stage
 * waits for, so the uploads run one after another. The credentials, header and lists are static
 * fields, created by process_globals and filled elsewhere before the service starts.
 */
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class eqsl_upload {
public static eqsl_upload mostCurrent = new eqsl_upload();
public static BA ba;
static {
		// Creates the module's BA and registers its subs; only under a ShellBA are the SHELL and
		// CREATE events raised as well.
		ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.eqsl_upload", null);
		ba.loadHtSubs(eqsl_upload.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.udxlog_win.eqsl_upload", ba);
		}
	}
public static Common __c = null;
public static JFX _fx = null;
public static String _eqsl_pw_1 = "";
public static String _eqsl_user_1 = "";
public static String _eqsl_pw_2 = "";
public static String _eqsl_user_2 = "";
public static int _successcounter = 0;
public static int _dupcounter = 0;
public static int _countqsos = 0;
/**
 * Total record count of both lists, set at service start and used as the denominator of the
 * progress text.
 */
public static int _countmengeupload = 0;
/**
 * Running count of records written to batch files, reset only at service start, so the port list
 * continues from the home list's count.
 */
public static int _countuploaded = 0;
public static anywheresoftware.b4a.objects.collections.List _adif_header = null;
public static anywheresoftware.b4a.objects.collections.List _liste_home = null;
public static anywheresoftware.b4a.objects.collections.List _liste_port = null;
public static b4j.example.cssutils _cssutils = null;
public static b4j.example.dateutils _dateutils = null;
public static b4j.udxlog_win.main _main = null;
public static b4j.udxlog_win.servicemodul _servicemodul = null;
public static b4j.udxlog_win.dbutils _dbutils = null;
public static b4j.udxlog_win.service_zusatz_info _service_zusatz_info = null;
public static b4j.udxlog_win.get_gma_refs _get_gma_refs = null;
public static b4j.udxlog_win.starter _starter = null;
public static b4j.udxlog_win.comaputilities _comaputilities = null;
public static b4j.udxlog_win.dxcc_modul _dxcc_modul = null;
public static b4j.udxlog_win.gpx_modul _gpx_modul = null;
public static b4j.udxlog_win.gpx_service _gpx_service = null;
public static b4j.udxlog_win.karte _karte = null;
public static b4j.udxlog_win.loc_service _loc_service = null;
public static b4j.udxlog_win.logcheck _logcheck = null;
public static b4j.udxlog_win.merge_service _merge_service = null;
public static b4j.udxlog_win.setup _setup = null;
public static b4j.udxlog_win.b4xcollections _b4xcollections = null;
public static b4j.udxlog_win.b4xpages _b4xpages = null;
public static b4j.udxlog_win.httputils2service _httputils2service = null;
public static b4j.udxlog_win.xuiviewsutils _xuiviewsutils = null;
public static Class<?> getObject() {
return eqsl_upload.class;
}
/**
 * Starts the upload state machine; the first call to resume runs it synchronously until its first
 * WaitFor.
 */
public static void  _eqsl_service_start() throws Exception{
ResumableSub_eQSL_Service_Start rsub = new ResumableSub_eQSL_Service_Start(null);
rsub.resume(ba, null);
}
/**
 * Generated state machine: each case sets the next state, a return after WaitFor suspends it, and
 * a later resume call enters again at the stored state with the event arguments in result. parent
 * is passed as null, but every parent. access in these classes is to a static member, which Java
 * resolves without dereferencing.
 */
public static class ResumableSub_eQSL_Service_Start extends BA.ResumableSub {
public ResumableSub_eQSL_Service_Start(b4j.udxlog_win.eqsl_upload parent) {
this.parent = parent;
}
b4j.udxlog_win.eqsl_upload parent;
boolean _erfolg = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _txtret = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
__c.LogImpl("849086465","Start Sevice eQSL",0);
_successcounter = (int) (0);
_dupcounter = (int) (0);
_countqsos = (int) (0);
_countuploaded = (int) (0);
// Throws a NullPointerException if process_globals has not created the lists yet.
_countmengeupload = (int) (_liste_home.getSize()+_liste_port.getSize());
if (true) break;

case 1:
this.state = 6;
// An empty port login falls back to the home login; the static field is overwritten, so the
// fallback persists for later runs.
if ((_eqsl_user_2).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
_eqsl_user_2 = _eqsl_user_1;
if (true) break;

case 6:
this.state = 7;
;
if (true) break;

case 7:
this.state = 12;
if ((_eqsl_pw_2).equals("")) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 12;
_eqsl_pw_2 = _eqsl_pw_1;
if (true) break;

case 12:
this.state = 13;
;
// the port list is only uploaded when the home list succeeded
__c.CallSubDelayed3(ba,eqsl_upload.getObject(),"Upload_Liste",(Object)(_liste_home),(Object)("Home"));
__c.WaitFor("upload_liste_fin", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 13;
// Boolean passed by Upload_Liste through its Upload_liste_Fin call; B4X event names are
// case-insensitive.
_erfolg = (Boolean) result[0];
__c.LogImpl("849086486"," Upload Home erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 13:
this.state = 16;
if (_erfolg) { 
this.state = 15;
;}if (true) break;

case 15:
this.state = 16;
__c.CallSubDelayed3(ba,eqsl_upload.getObject(),"Upload_Liste",(Object)(_liste_port),(Object)("Port"));
__c.WaitFor("upload_liste_fin", ba, this, null);
this.state = 22;
return;
case 22:
this.state = 16;
_erfolg = (Boolean) result[0];
__c.LogImpl("849086490"," Upload Port erfolgt: "+BA.ObjectToString(_erfolg),0);
 if (true) break;

case 16:
this.state = 17;
;
_txtret = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_txtret.Initialize();
// Processed is dups plus successes; for example 150 added and 10 duplicates out of lists of 120
// and 60 reads "Verarbeitet: 160 von 180".
_txtret.Append("\n"+"<BR>"+"Add Success: "+__c.SmartStringFormatter("",(Object)(_successcounter))+"\n"+"<BR>"+"Dups: "+__c.SmartStringFormatter("",(Object)(_dupcounter))+"\n"+"<BR>"+"Verarbeitet: "+__c.SmartStringFormatter("",(Object)(_dupcounter+_successcounter))+" von "+__c.SmartStringFormatter("",(Object)(_liste_home.getSize()+_liste_port.getSize()))+"\t"+"\n");
if (true) break;

case 17:
this.state = 20;
// _erfolg holds the result of the last awaited list, so the login error text is appended whenever
// that list failed, whether on credentials or on an HTTP failure.
if (__c.Not(_erfolg)) { 
this.state = 19;
;}if (true) break;

case 19:
this.state = 20;
_txtret.Append("\n").Append("<BR>").Append("\n").Append("<BR>").Append(_main._loc._localize("txt_UserPass_err"));
 if (true) break;

case 20:
this.state = -1;
;
// Hands the HTML-formatted summary to main.
__c.CallSubDelayed2(ba,(Object)(_main.getObject()),"UploadToeQSL_Fin",(Object)(_txtret.ToString()));
__c.LogImpl("849086507","eQSL Upload Beendet",0);
_servicemodul._progdiagalt_off();
 if (true) break;
            }
        }
    }
}
/**
 * Empty target of the Upload_liste_Fin call; the value reaches the pending WaitFor in
 * eQSL_Service_Start.
 */
public static void  _upload_liste_fin(boolean _erfolg) throws Exception{
}
/**
 * Returns false only when a segment reports a login mismatch. Counters are added to as segments
 * are read, so an exception part way keeps the counts made so far and returns the value reached.
 */
public static boolean  _parsehtml(String _result) throws Exception{
int _xx = 0;
String[] _slicht = null;
String[] _sx = null;
String _s0 = "";
String _s1 = "";
boolean _retvalue = false;
__c.LogImpl("849283073","ParseHTML",0);
__c.LogImpl("849283074",_result,0);
_retvalue = __c.True;
try {
// counts duplicates and added records reported in the eQSL response page
_slicht = __c.Regex.Split2("BODY>",(int) (2),_result);
// Only the text between the first two "BODY>" is searched, and it is split at every "br>"; 2 is
// the case-insensitive flag, not a limit. A response without "BODY>" throws on index 1; the catch
// below logs it and the result stays true.
_sx = __c.Regex.Split2("br>",(int) (2),_slicht[(int) (1)]);
{
final int step11 = 1;
final int limit11 = (int) (_sx.length-1);
_xx = (int) (0) ;
for (;(step11 > 0 && _xx <= limit11) || (step11 < 0 && _xx >= limit11) ;_xx = ((int)(0 + _xx + step11))  ) {
if (_sx[_xx].toLowerCase().contains("bad record: duplicate")) { 
_dupcounter = (int) (_dupcounter+1);
 };
if (_sx[_xx].toLowerCase().contains("records add")) { 
// For a segment such as "Result: 12 out of 15 records added" the text before "out of" is "Result:
// 12 ", which after lowercasing, removing "result:" and trimming gives "12" and adds 12.
_s0 = __c.Regex.Split2("out of",(int) (2),_sx[_xx])[(int) (0)];
_s1 = _s0.toLowerCase().replace("result:","").trim();
_successcounter = (int) (_successcounter+Double.parseDouble(_s1));
 };
if (_sx[_xx].toLowerCase().contains("no match on eqsl_user/eqsl_pswd")) { 
_retvalue = __c.False;
 };
 }
};
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("849283093","Fehler bei ParseHTML",0);
__c.LogImpl("849283094",BA.ObjectToString(__c.LastException(ba)),0);
 };
__c.LogImpl("849283097",BA.ObjectToString(_retvalue),0);
return _retvalue;
}
/**
 * Resets every module global; the lists are replaced, so anything filled before this call is lost.
 */
public static String  _process_globals() throws Exception{
_fx = new JFX();
_eqsl_pw_1 = "";
_eqsl_user_1 = "";
_eqsl_pw_2 = "";
_eqsl_user_2 = "";
_successcounter = 0;
_dupcounter = 0;
_countqsos = 0;
_countmengeupload = 0;
_countuploaded = 0;
_adif_header = new anywheresoftware.b4a.objects.collections.List();
_liste_home = new anywheresoftware.b4a.objects.collections.List();
_liste_port = new anywheresoftware.b4a.objects.collections.List();
return "";
}
/**
 * The returned wrapper is not used by eQSL_Service_Start, which waits for the Upload_liste_Fin
 * event instead.
 */
public static Common.ResumableSubWrapper  _upload_liste(anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) throws Exception{
ResumableSub_Upload_Liste rsub = new ResumableSub_Upload_Liste(null,_adif_liste_ul,_homeport);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Upload_Liste extends BA.ResumableSub {
public ResumableSub_Upload_Liste(b4j.udxlog_win.eqsl_upload parent,anywheresoftware.b4a.objects.collections.List _adif_liste_ul,String _homeport) {
this.parent = parent;
this._adif_liste_ul = _adif_liste_ul;
this._homeport = _homeport;
}
b4j.udxlog_win.eqsl_upload parent;
anywheresoftware.b4a.objects.collections.List _adif_liste_ul;
String _homeport;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
boolean _batchfailed = false;
int _maxqsos = 0;
int _z = 0;
String _txt_v = "";
String _txt = "";
boolean _suc = false;
int step9;
int limit9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
Common.ReturnFromResumableSub(this,null);return;
}
case 0:
this.state = 1;
__c.LogImpl("849152001","Upload_Liste: "+_homeport+", "+BA.NumberToString(_adif_liste_ul.getSize()),0);
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_batchfailed = __c.False;
// The batch check is countqsos > 199, so a file is uploaded after every 200th record.
_maxqsos = (int) (199);
parent._countqsos = (int) (0);
if (true) break;

case 1:
this.state = 34;
// An empty list skips straight to state 33 and reports success, so an empty home list still lets
// the port list run.
if (_adif_liste_ul.getSize()>0) { 
this.state = 3;
}else {
this.state = 33;
}if (true) break;

case 3:
this.state = 4;
__c.File.Delete(__c.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi");
_tw.Initialize(__c.File.OpenOutput(__c.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",__c.False).getObject());
// Every batch file begins with the header so eQSL receives each one as a complete ADIF file.
_tw.WriteList(parent._adif_header);
if (true) break;

case 4:
this.state = 21;
step9 = 1;
limit9 = (int) (_adif_liste_ul.getSize()-1);
_z = (int) (0) ;
this.state = 35;
if (true) break;

case 6:
this.state = 7;
_tw.WriteLine(BA.ObjectToString(_adif_liste_ul.Get(_z)));
parent._countqsos = (int) (parent._countqsos+1);
parent._countuploaded = (int) (parent._countuploaded+1);
if (true) break;

case 7:
this.state = 20;
// Example with 450 records: uploads after 200 and 400 inside the loop, then the last 50 after it,
// with progress "QSO 0 - 200/450", "QSO 200 - 400/450" and "QSO 400 - 450/450".
if (parent._countqsos>_maxqsos) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// the batch is full: upload it and continue with a fresh temp file
_tw.Close();
// First QSO number of the batch: records counted so far minus those in this batch.
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent._main._loc._localize("txt_UpFile_eQSL")+"\n"+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 10:
this.state = 15;
if (_homeport.equals("Home")) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
__c.LogImpl("849152029","4-Upload Home",0);
// The home list uses login 1 and any other list uses login 2.
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 14:
this.state = 15;
__c.LogImpl("849152032","5-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 15:
this.state = 16;
;
// Waits for the UploadFile_Fin call raised at the end of UploadFile, not for the wrapper it
// returns.
Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 37;
return;
case 37:
this.state = 16;
_suc = (Boolean) result[0];
if (true) break;

case 16:
this.state = 19;
if (_suc==__c.False) { 
this.state = 18;
;}if (true) break;

case 18:
this.state = 19;
// Jumping to state 21 leaves the loop, so the remaining records of this list are neither written
// nor uploaded.
_batchfailed = __c.True;
this.state = 21;
if (true) break;

case 19:
this.state = 20;
// append false truncates the file, so the next batch does not resend the records just uploaded.
_tw.Initialize(__c.File.OpenOutput(__c.File.getDirTemp(),"UDXLog_eQSL_Upload_tmp.adi",__c.False).getObject());
_tw.WriteList(parent._adif_header);
// Reset after a batch succeeded and when a list starts. This is the counter the batch limit is
// checked against.
parent._countqsos = (int) (0);
if (true) break;

case 20:
this.state = 36;
;
 if (true) break;

case 21:
this.state = 22;
;
_tw.Close();
 if (true) break;

case 22:
this.state = 31;
// The last partial file is uploaded unless a batch failed; a failed batch leaves _suc false and
// _batchfailed true.
if (_suc || _batchfailed==__c.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_txt_v = BA.NumberToString(parent._countuploaded-parent._countqsos);
_txt = parent._main._loc._localize("txt_UpFile_eQSL")+"\n"+"QSO "+_txt_v+" - "+BA.NumberToString(parent._countuploaded)+"/"+BA.NumberToString(parent._countmengeupload);
__c.CallSubDelayed2(ba,(Object)(parent._main.getObject()),"ProgDiagAlt_Change",(Object)(_txt));
if (true) break;

case 25:
this.state = 30;
if (_homeport.equals("Home")) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
__c.LogImpl("849152057","6-Upload Home",0);
parent._uploadfile(parent._eqsl_user_1,parent._eqsl_pw_1);
 if (true) break;

case 29:
this.state = 30;
__c.LogImpl("849152060","7-Upload Port",0);
parent._uploadfile(parent._eqsl_user_2,parent._eqsl_pw_2);
 if (true) break;

case 30:
this.state = 31;
;
Common.WaitFor("uploadfile_fin", ba, this, null);
this.state = 38;
return;
case 38:
this.state = 31;
_suc = (Boolean) result[0];
 if (true) break;

case 31:
this.state = 34;
;
 if (true) break;

case 33:
this.state = 34;
// An empty list counts as success.
_suc = __c.True;
 if (true) break;

case 34:
this.state = -1;
;
__c.LogImpl("849152069","Upload Liste Suc: "+BA.ObjectToString(_suc),0);
// Resumes eQSL_Service_Start at its WaitFor("upload_liste_fin").
__c.CallSubDelayed2(ba,(Object)(eqsl_upload.getObject()),"Upload_liste_Fin",(Object)(_suc));
 if (true) break;

case 35:
this.state = 21;
if ((step9 > 0 && _z <= limit9) || (step9 < 0 && _z >= limit9)) this.state = 6;
if (true) break;

case 36:
this.state = 35;
_z = ((int)(0 + _z + step9)) ;
if (true) break;
            }
        }
    }
}
/**
 * Empty target of the UploadFile_Fin call; the value reaches the pending WaitFor in Upload_Liste.
 */
public static void  _uploadfile_fin(boolean _success) throws Exception{
}
/**
 * Posts the current temp file with the given login; the file must have been closed by the caller
 * before this is called.
 */
public static Common.ResumableSubWrapper  _uploadfile(String _user,String _pw) throws Exception{
ResumableSub_UploadFile rsub = new ResumableSub_UploadFile(null,_user,_pw);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_UploadFile extends BA.ResumableSub {
public ResumableSub_UploadFile(b4j.udxlog_win.eqsl_upload parent,String _user,String _pw) {
this.parent = parent;
this._user = _user;
this._pw = _pw;
}
b4j.udxlog_win.eqsl_upload parent;
String _user;
String _pw;
httpjob _h_eqsl = null;
httpjob._multipartfiledata _fd = null;
boolean _sucret = false;
anywheresoftware.b4a.objects.collections.Map _nv = null;
String _sresult = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
{
Common.ReturnFromResumableSub(this,null);return;
}
case 0:
this.state = 1;
__c.LogImpl("849217537","Upload eQSL File",0);
_h_eqsl = new httpjob();
_fd = new httpjob._multipartfiledata();
_sucret = false;
_fd.Initialize();
_fd.Dir = __c.File.getDirTemp();
_fd.FileName = "UDXLog_eQSL_Upload_tmp.adi";
// The file part is sent under the form key "Filename", with the name repeated in the FILE field
// below.
_fd.KeyName = "Filename";
_fd.ContentType = "application/octet-stream";
_nv = new anywheresoftware.b4a.objects.collections.Map();
_nv.Initialize();
_nv.Put((Object)("EQSL_USER"),(Object)(_user));
_nv.Put((Object)("EQSL_PSWD"),(Object)(_pw));
_nv.Put((Object)("FILE"),(Object)("UDXLog_eQSL_Upload_tmp.adi"));
_nv.Put((Object)("SUBMIT"),(Object)("Upload It"));
// Empty event name with this module as target; completion is caught by the WaitFor below.
_h_eqsl._initialize(ba,"",eqsl_upload.getObject());
_h_eqsl._postmultipart("https://www.eQSL.cc/qslcard/ImportADIF.cfm",_nv,__c.ArrayToList(new Object[]{(Object)(_fd)}));
// 120000 ms allows two minutes for eQSL to import a batch.
_h_eqsl._getrequest().setTimeout((int) (120000));
// The sender filter _h_eqsl makes only this job's JobDone resume this sub.
__c.WaitFor("jobdone", ba, this, _h_eqsl);
this.state = 7;
return;
case 7:
this.state = 1;
_h_eqsl = (httpjob) result[0];
;
if (true) break;

case 1:
this.state = 6;
if (_h_eqsl._success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_sresult = _h_eqsl._getstring();
// also counts duplicates and added records
_sucret = _parsehtml(_sresult);
 if (true) break;

case 5:
this.state = 6;
_sucret = __c.False;
__c.LogImpl("849217566",_h_eqsl._errormessage,0);
 if (true) break;

case 6:
this.state = -1;
;
__c.LogImpl("849217569","Upload File Fin: "+BA.ObjectToString(_sucret),0);
// Releases the job's resources before signalling, as the result has already been read.
_h_eqsl._release();
// Resumes Upload_Liste at its WaitFor("uploadfile_fin").
__c.CallSubDelayed2(ba,(Object)(eqsl_upload.getObject()),"UploadFile_Fin",(Object)(_sucret));
 if (true) break;
            }
        }
    }
}
/**
 * Empty target for the HTTP job's completion event; the result is delivered to the WaitFor in
 * UploadFile.
 */
public static void  _jobdone(httpjob _j) throws Exception{
}
}
