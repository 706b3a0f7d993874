/*
 * Runs DatabaseUpdater.updateCustomerDatabase under Robolectric against a Python stub server
 * started once for the class, and checks the latest toast text. Requests reach the stub through
 * the JVM HTTP proxy properties, so the port passed to update decides the target.
 */
package com.prinotor.customerdatabaseupdater;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdaterTest {
	
	static Process server;
	static int port;
	
	/**
	 * Port 0 lets the OS pick an unused port; closing frees it for the stub, or leaves nothing
	 * listening for noServerIsReported.
	 */
	static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}
	
	@BeforeClass
	public static void startServer() throws Exception {
		port = freePort();
		File database = new File("target/customers.db");
		database.delete();
		server = new ProcessBuilder("python3", "stubs/insert_row.py", ""+port, database.getPath()).start();
		// Blocks until the stub prints its first line, so tests wait for it.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
	}
	
	@AfterClass
	public static void stopServer() {
		server.destroy();
	}
	
	static String update(int proxyPort, String email) {
		// Set before every call so each test picks its own proxy port.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", ""+proxyPort);
		DatabaseUpdater.updateCustomerDatabase("Ann", "Lee", "Ann Lee", email, "1990-01-02", RuntimeEnvironment.getApplication());
		return ShadowToast.getTextOfLatestToast();
	}
	
	@Test
	public void goodCustomerSucceeds() {
		assertEquals("success", update(port, "ann@example.com"));
	}
	
	@Test
	public void emptyFieldFails() {
		assertEquals("failed", update(port, ""));
	}
	
	@Test
	public void noServerIsReported() throws Exception {
		assertEquals("Server is not Found!", update(freePort(), "ann@example.com"));
	}
}
