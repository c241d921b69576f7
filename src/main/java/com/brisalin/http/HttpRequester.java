/*
 * Makes blocking HTTP GET requests and hands their bodies to native code. fetch splits the URL at
 * the first '?', URL-encodes each query value, and reads the body line by line. It returns that
 * body, or an empty string when the status is not 200. request runs fetch and queues the result
 * under lock. dispatchResponses later drains the queue and passes each body to the native response
 * method, so the fetching and dispatching threads share only pendingResponses.
 */
package com.brisalin.http;

import com.brisalin.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {
	private Object lock = new Object();
	/**
	 * Bodies queued by request and drained by dispatchResponses; every access in this class holds
	 * lock.
	 */
	ArrayList<String> pendingResponses = new ArrayList<String>();
	
	public static String fetch(String url) throws IOException {
		Logger.logError(url);
		
		// The first token is the base URL and everything after the first '?' is the query string.
		StringTokenizer stringTokenizer = new StringTokenizer(url, "?");
		
		String baseUrl = null;
		if(stringTokenizer.hasMoreTokens()) {
			baseUrl = stringTokenizer.nextToken();
		}
		
		String queryParams = null;
		if(stringTokenizer.hasMoreTokens()) {
			// Takes everything after the first '?' from url itself, so any later '?' characters
			// stay inside the query.
			queryParams = url.substring(url.indexOf('?') + 1);
		}
		
		// re-encode every query value
		if(queryParams != null) {
			// Each value (all after the pair's first '=', empty with none) is URL-encoded as UTF-8
			// and keys pass unchanged. For example, q=a b becomes q=a+b&.
			baseUrl = baseUrl + "?";
			StringTokenizer queryStringTokenizer = new StringTokenizer(queryParams, "&");
			while(queryStringTokenizer.hasMoreTokens()) {
				String pair = queryStringTokenizer.nextToken();
				String[] keyAndValue = pair.split("=", 2);
				String key = keyAndValue[0];
				String value = keyAndValue.length > 1 ? keyAndValue[1] : "";
				baseUrl = baseUrl + key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
			}
		}
		
		Logger.logError("request url : " + url);
		Logger.logError("actual url : " + baseUrl);
		
		HttpURLConnection connection = openConnection(baseUrl);
		if(connection == null) return "";
		StringBuilder sb = new StringBuilder();
		
		connection.setConnectTimeout(5000);
		connection.setUseCaches(false);
		// Any status other than 200 leaves sb empty, so the caller gets an empty string and cannot
		// tell it from an empty body.
		if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while( (line = in.readLine()) != null ) {
				// readLine strips line terminators, so '\n' is added back after every line,
				// including the last.
				sb.append(line + '\n');
			}
			in.close();
		} 
		connection.disconnect();
		return sb.toString();
	}
	
	public static JSONObject fetchJson(String url) throws IOException, JSONException
	{
		// A non-200 status yields an empty string, on which the JSONObject constructor throws
		// JSONException.
		return new JSONObject(fetch(url));
	}
	
	public static HttpURLConnection openConnection(String url) throws IOException {
		return (HttpURLConnection) new URL(url).openConnection();
	}
	
	private void addResponse(String data) {
		synchronized(lock) {
			pendingResponses.add(data);
		}
	}
	
	public native static void linkUrl(String tag, String url);
	
	public native static void unlinkUrl(String tag);
	
	private native static void response(String data);
	
	/**
	 * Copies and clears the queue while holding lock, then calls native code outside it, so
	 * request can keep queueing during dispatch; an empty queue returns at once.
	 */
	public void dispatchResponses() {
		ArrayList<String> responses = null;
		synchronized(lock) {
			if(pendingResponses.size() == 0) {
				return;
			}
			responses = new ArrayList<String>(pendingResponses);
			pendingResponses.clear();
		}
		
		for( int i = 0; i < responses.size(); i++) {
			response(responses.get(i));
		}
	}
	
	/**
	 * On IOException the trace is printed and an empty string is queued instead, so a failed fetch
	 * still produces one response.
	 */
	public void request(String url) {
		String data = "";
		try {
			data = fetch(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		addResponse(data);
	}
}
