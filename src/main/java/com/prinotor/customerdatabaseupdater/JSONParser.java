/*
 * Posts the name/value pairs form-encoded over HTTP and parses the whole reply body as one JSON
 * object. Any exception from encoding, connecting, reading or parsing is logged and becomes an
 * empty JSONObject, so callers see failure as an empty reply.
 */
package com.prinotor.customerdatabaseupdater;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class JSONParser {
	
	//sends the params form-encoded to the url and returns the reply as JSON, or an empty object on error
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair param : params) {
				// The ampersand goes only between pairs, giving a=1&b=2; empty params send an
				// empty body.
				if (body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setDoOutput(true);
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = con.getInputStream();
			// "\\A" matches only at input start, so next() returns the whole stream; an empty
			// reply throws and yields the empty object.
			String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			con.disconnect();
			return new JSONObject(reply);
		} catch (Exception e) {
			Log.e("JSON Parser", ""+e);
			return new JSONObject();
		}
	}
}
