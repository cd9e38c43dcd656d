/*
 * Tests the Ping plug-in end to end. Each test makes a fresh ConsoleServer that writes into a byte
 * buffer, loads target/classes through its plugin.yml, feeds the typed lines to dispatch and
 * compares the printed lines. Lines a player receives begin with "[Name] "; console lines do not.
 */
package com.fenraro.Ping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.standin.ConsoleServer;
import org.junit.Test;

public class PingTest {
	/** Loads the plug-in from its plugin.yml, dispatches the lines as the server does and gives what was printed. */
	private static String[] run(String... lines) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The constructor empties the static online map, so players from an earlier test don't
		// carry over; UTF-8 keeps the § colour codes intact through the buffer.
		ConsoleServer server = new ConsoleServer(new PrintStream(buf, true, "UTF-8"));
		server.load(new File("target/classes").toURI().toURL());
		for (String line : lines)
			server.dispatch(line);
		// \R splits on any line break, giving one array element per printed message.
		return buf.toString("UTF-8").split("\\R");
	}

	@Test
	public void pingGivesYourOwnPing() throws Exception {
		// Expecting the same line for /ping sTEVE as for /ping shows the name lookup ignores case.
		assertArrayEquals(new String[] { "[Steve] §6Your ping is §a42ms§6.", "[Steve] §6Your ping is §a42ms§6." },
				run("join Steve 42", "Steve /ping", "Steve /ping sTEVE"));
	}

	@Test
	public void pingNameColoursByPingOrRejectsAnUnknownName() throws Exception {
		// These pings sit on the colour band edges: 150 stays green, 151 turns yellow and 251
		// turns red.
		assertArrayEquals(new String[] { "[Steve] §cAlex§6's ping is §a150ms§6.", "[Steve] §cBob§6's ping is §e151ms§6.",
				"[Steve] §cCarl§6's ping is §c251ms§6.", "[Steve] §4Error: §cInvalid player." },
				run("join Steve 42", "join Alex 150", "join Bob 151", "join Carl 251",
						"Steve /ping alex", "Steve /ping Bob", "Steve /ping carl", "Steve /ping Herobrine"));
	}

	@Test
	public void consoleCannotPing() throws Exception {
		assertTrue(run("/ping")[0].startsWith("You can't check your ping from console"));
	}

	@Test
	public void listPingGivesEveryOnlinePlayerInOrder() throws Exception {
		// Lines come in join order because online is a LinkedHashMap.
		assertArrayEquals(new String[] { "§cSteve§6's ping is §a42ms§6.", "§cAlex§6's ping is §e200ms§6.",
				"§cNotch§6's ping is §c300ms§6." }, run("join Steve 42", "join Alex 200", "join Notch 300", "/listping"));
	}
}
