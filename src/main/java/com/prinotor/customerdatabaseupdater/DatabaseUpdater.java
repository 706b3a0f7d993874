/*
 * Sends a customer's first name, last name, name, email and birthday to a server-side insert
 * script, and reports the outcome with toasts. updateCustomerDatabase first probes the script URL
 * with a HEAD request and records the result in the shared static exists flag. Only if that probe
 * succeeded does it post the fields through JSONParser and read the success field of the JSON
 * reply. The static context and URL fields are overwritten on every call.
 */
package com.prinotor.customerdatabaseupdater;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseUpdater {
	
	private static String server_address;
	public static String url_create_product;
	static String folder = "/APPS_DO_NOT_DELETE_OR_MODIFY/Customer_Database_Updater/Insert_Row.php";
	
	
	//Initializations of Classes.
	 static JSONParser jsonParser = new JSONParser();
	
	static Context context;
	
	static boolean exists=false;
	
	//call this method to update customer details in the database
	//Parameters in Order : String First_Name , String Last_Name , String Name , String Email , String Birthday Of The User and Context of the activity.
	public static void updateCustomerDatabase(String first_name, String last_name,String name,String email, String birthday,Context newContext){
		// Stored statically so the probe's run method and the later toasts can reach the caller's
		// context.
		context=newContext;
		server_address ="www.customer-db.example:80";
		
		//Direct to the Insert_Row.php file on the server side 
		url_create_product = "http://"+server_address+folder;
		Thread serverCheck = new Thread(){
	        public void run(){
		
		try{
	    	 // This setting is static, so it applies to every HttpURLConnection in the process,
	    	 // not just this probe.
	    	 HttpURLConnection.setFollowRedirects(false);
		     // note : you may also need
		     //        HttpURLConnection.setInstanceFollowRedirects(false)
		     HttpURLConnection con =
		        	(HttpURLConnection) new URL(url_create_product).openConnection();
		     con.setRequestMethod("HEAD");
		     //checking the responce code of the target url
		     con.setConnectTimeout(5000);
		     // Only a 200 counts as found; because redirects are not followed, a 301 or 302 leaves
		     // exists false.
		     exists = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
		     Toast.makeText(context, ""+con.getResponseCode(), Toast.LENGTH_LONG).show();
		     con.disconnect();
	    } 
	    catch (Exception e) {
			Log.e("page error", ""+e);
			Toast.makeText(context, ""+e, Toast.LENGTH_LONG).show();
			exists = false;
		    }
	        }
	    };
		    // Calling run rather than start executes the probe on the calling thread, so exists is
		    // already set when the check below reads it.
		    serverCheck.run();

		// check if you got responce
		if (exists) {
		// Building Parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("first_name", first_name));
		params.add(new BasicNameValuePair("last_name", last_name));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("birthday", birthday));
		// sending modified data through http request
		// Notice that create product url accepts POST method
		JSONObject json = jsonParser.makeHttpRequest(url_create_product,
		"POST", params);
		Log.d("Create Response", json.toString());

		try {
		// response is successful
		int success = json.getInt("success");
		// Any success value other than 1 shows "failed"; a reply without that key throws and is
		// handled below.
		if (success == 1) {
		//Retrieve a message to see if the data transfered successfully
		Toast.makeText(context, "success", Toast.LENGTH_LONG).show();
		} else {
		// data failed to transfer
			Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
		}
		} catch (JSONException e) {
			Log.e("JSONException", ""+ e);
			Toast.makeText(context, "failed", Toast.LENGTH_LONG).show();
		}
		// Connection Failed
		} else if (!exists) {
			Toast.makeText(context, "Server is not Found!", Toast.LENGTH_LONG).show();
		}
		}
}
