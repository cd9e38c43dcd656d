// Stand-in for the Bukkit server: loads plug-in jars and runs typed commands.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	/** Online players by lower-case name. */
	public static final Map<String, Player> online = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PrintStream out;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println(message);
		}
	};

	public ConsoleServer(PrintStream out) {
		this.out = out;
		online.clear();
	}

	/** Loads and enables the plug-in of a jar or class folder. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(URL jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar }, ConsoleServer.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		for (String name : ((Map<String, Object>) yml.get("commands")).keySet()) {
			Command command = new Command(name, plugin);
			plugin.commands.put(name, command);
			commands.put(name, command);
		}
		plugin.onEnable();
		return plugin;
	}

	/** Runs one input line: join NAME PING, quit NAME, NAME /command args or /command args. */
	public boolean dispatch(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join"))
			return online.put(words[1].toLowerCase(), new StandinPlayer(words[1], Integer.parseInt(words[2]))) == null;
		if (words[0].equals("quit"))
			return online.remove(words[1].toLowerCase()) != null;
		int at = words[0].startsWith("/") ? 0 : 1;
		CommandSender sender = at == 0 ? console : online.get(words[0].toLowerCase());
		String label = words[at].substring(1);
		// This lookup is exact and case-sensitive, while Bukkit lowercases the typed label first,
		// so /PING would run there but not here.
		Command command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + label);
			return false;
		}
		return command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(System.out);
		List<JavaPlugin> plugins = new ArrayList<>();
		for (String jar : args)
			plugins.add(server.load(new File(jar).toURI().toURL()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			server.dispatch(line);
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
	}

	/** PingCmd reads the ping through getHandle. */
	public class StandinPlayer implements Player {
		private final String name;
		private final EntityPlayer handle = new EntityPlayer();

		StandinPlayer(String name, int ping) {
			this.name = name;
			handle.ping = ping;
		}

		public EntityPlayer getHandle() {
			return handle;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			// This prints to the shared stream with a "[name] " prefix rather than delivering to a
			// client's chat.
			out.println("[" + name + "] " + message);
		}
	}

	public static class EntityPlayer {
		public int ping;
	}
}
