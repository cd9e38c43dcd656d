/*
 * Loads the TestPlugin from target/classes and joins Alex. It checks that /e succeeds and prints
 * exactly one line, addressed to Alex, and that the plug-in's onCommand returns false for a
 * command handed to it directly.
 */
package com.fenraro.TestPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.command.Command;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.ConsoleServer;
import org.junit.Test;

public class MainTest {
	@Test
	public void eRepliesOnceAndOtherCommandsAreLeftAlone() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		ConsoleServer server = new ConsoleServer(new PrintStream(buf, true, "UTF-8"));
		JavaPlugin plugin = server.load(new File("target/classes").toURI().toURL());
		server.dispatch("join Alex 80");
		assertTrue(server.dispatch("Alex /e"));
		String[] lines = buf.toString("UTF-8").split("\\R");
		assertEquals(1, lines.length);
		assertTrue(lines[0].matches("\\[Alex\\] .+"));
		// Calling onCommand directly skips dispatch, so no registered command named x is needed.
		assertFalse(plugin.onCommand(ConsoleServer.online.get("alex"), new Command("x", plugin), "x", new String[0]));
	}
}
