/*
 * Runs the compiled plug-in in a child JVM whose main class is org.bukkit.Server, inside a fresh
 * temporary server folder, and checks what it prints and what it leaves in config.yml. start
 * launches the child and types the first lines on its standard input. type sends more lines, and
 * until reads output as it arrives. end closes the input, which stops the server, and returns the
 * rest of the output. Tests that need a config or a permissions file write it with write before
 * starting, and FIRST picks expectations that differ between the builds running these tests.
 */
package com.CalsaRen.EasyChat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.CalsaRen.EasyChat.Utils.Chat;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/**
 * Types lines into the stand-in server started with this part's classes in a new server folder.
 * 002's build runs these tests too, against 002's classes.
 */
class EasyChatTest {
	/**
	 * System.getProperty gives null when basedir is unset, so without it the class fails to
	 * initialise.
	 */
	static final boolean FIRST = System.getProperty("basedir").endsWith("001_EasyChat");
	static final String CONFIG = "plugins/EasyChat/config.yml";

	@TempDir
	Path dir;
	Process server;
	BufferedReader out;

	void start(String... lines) throws IOException {
		// The child reuses this JVM's java binary and class path, so the stubs and snakeyaml
		// resolve. target/classes is made absolute here because the child's working directory
		// becomes dir, which is also where its relative plugins/ paths land.
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server", new File("target/classes").getAbsolutePath())
				.directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		out = server.inputReader(UTF_8);
		type(lines);
	}

	void type(String... lines) throws IOException {
		// The trailing newline completes the last line, so the server's readLine returns it rather
		// than waiting.
		server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(UTF_8));
		// Without the flush the lines could sit in the pipe buffer while until blocks waiting for
		// output.
		server.getOutputStream().flush();
	}

	/** the lines printed until one holding text */
	String until(String text) throws IOException {
		StringBuilder seen = new StringBuilder();
		// Starting from "" forces at least one read. If output ends first, readLine gives null and
		// contains throws NullPointerException.
		for (String line = ""; !line.contains(text);) {
			line = out.readLine();
			seen.append(line).append('\n');
		}
		return seen.toString();
	}

	/** types the lines, ends the input and gives what is printed from now on */
	String end(String... lines) throws IOException {
		type(lines);
		// Closing stdin makes the server's readLine return null, so it disables the plug-in and
		// exits, and that ends the stream lines() drains.
		server.getOutputStream().close();
		return out.lines().collect(Collectors.joining("\n"));
	}

	String run(String... lines) throws IOException {
		start();
		return end(lines);
	}

	void write(String file, String text) throws IOException {
		Files.createDirectories(dir.resolve(file).getParent());
		Files.writeString(dir.resolve(file), text);
	}

	Object config(String key) throws IOException {
		// The file is read fresh on each call, so it shows what the plug-in last saved.
		return new Yaml().<Map<String, Object>>load(Files.readString(dir.resolve(CONFIG))).get(key);
	}

	@Test
	void startRegistersListenerWritesConfigAndStops() throws IOException {
		// "stop" ends the server's loop, so the line after it is never handled.
		String out = run("chat bob hi", "stop", "chat bob again");
		assertTrue(out.startsWith("[INFO] [EasyChat] Initializing plugin EasyChat 1.0\n"));
		assertTrue(out.contains("\n§7bob§8: §fhi\n"));
		assertFalse(out.contains("again"));
		assertTrue(out.endsWith("\n[INFO] [EasyChat] EasyChat has been disabled version 1.0"));
		assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(dir.resolve(CONFIG)));
	}

	@Test
	void bannerShowsNameAndVersion() throws IOException {
		String out = run("/EasyChat");
		assertTrue(out.contains("<§aEasyChat §c1.0§6§l>"));
		assertTrue(out.contains("\n§6  /easychat setformat [format]\n"));
	}

	@Test
	void helpAnswersPlayer() throws IOException {
		assertTrue(run("chat bob /easychat HELP").contains("[to bob] " + Chat.Format("You can get help at: \n")));
	}

	@Test
	void setFormatIsSavedAndUsed() throws IOException {
		String out = run("op ann", "chat ann /easychat setformat &a%name: %message", "chat bob hello");
		// Which side of the format gets the stray space depends on FIRST, since the saved text
		// comes from the command's words joined differently.
		assertEquals(FIRST ? "&a%name: %message " : " &a%name: %message", config("MessageFormat"));
		assertTrue(out.contains("[to ann] " + Chat.Format("New format was successfully set: ")));
		assertEquals(FIRST, out.contains("[to ann] " + Chat.Format("Preview: \n§aJack: Hi I am Jack")));
		assertFalse(out.contains("Are you sure"));
		assertTrue(out.contains("§abob: hello"));
		assertTrue(run("chat bob again").contains("§abob: again"));
	}

	@Test
	void setFormatWarnsAndRefuses() throws IOException {
		// bob is not op, so the player command is refused. The console line has no format
		// argument, so it is invalid syntax.
		String out = run("chat bob /easychat setformat %name %message", "easychat setformat");
		assertTrue(out.contains("[to bob] " + Chat.Warn("You do not have permission to do that!")));
		assertTrue(out.contains("invalid syntax, type "));
		assertEquals(FIRST, out.contains("Usage "));
		assertEquals("&7%name&8: &f%message", config("MessageFormat"));

		assertTrue(run("easychat setformat &bhi").contains(Chat.Warn("Are you sure, you used ")));
		assertEquals("&bhi", config("MessageFormat").toString().trim());
	}

	@Test
	void unknownSubcommandIsInvalidSyntax() throws IOException {
		assertTrue(run("easychat reload").contains("invalid syntax, type "));
	}

	@Test
	void formatTakesPermissionsExPrefixAndDropsPercent() throws IOException {
		write(CONFIG, "MessageFormat: '%prefix%name%suffix: %message'\nIs_PermissionsEx_Installed: true\n");
		write("plugins/PermissionsEx/permissions.yml", "users:\n  bob:\n    prefix: '&c[Admin] '\n    suffix: '&r'\n");
		// The prefix and suffix come from permissions.yml. The '%' is dropped from the message, so
		// "50% off" prints as "50 off".
		assertTrue(run("chat bob 50% off $1").contains("\n§c[Admin] bob§r: 50 off $1\n"));
	}

	@Test
	void onlyOpsGetColourCodes() throws IOException {
		String out = run("op ann", "chat ann &chi", "chat bob &chi");
		assertTrue(out.contains("\n§7ann§8: §f§chi\n"));
		assertTrue(out.contains("\n§7bob§8: §f&chi\n"));
	}

	@Test
	void filterCancelsListedWordsButNotForOps() throws IOException {
		write(CONFIG, "Filtered words: [darn]\n");
		// "DARNed" is blocked although the listed word is lower-case "darn", while the op ann may
		// send it.
		String out = run("op ann", "chat bob what a DARNed day", "chat ann darn");
		assertFalse(out.contains("DARNed"));
		assertTrue(out.contains("[to bob] " + Chat.prefix + "§cYou cannot write that word!"));
		assertTrue(out.contains("\n§7ann§8: §fdarn\n"));
	}

	@Test
	void slowChatHoldsBackQuickMessagesButNotFromOps() throws IOException, InterruptedException {
		write(CONFIG, "ChatSlowSeconds: 2\n");
		start("op ann", "chat ann one", "chat ann two", "chat bob one", "chat bob two");
		String seen = until("[to bob]");
		assertTrue(seen.contains("\n§7ann§8: §ftwo\n"));
		// The wait shown may be 1 or 2 seconds, depending on how much of the window has passed.
		assertTrue(seen.matches("(?s).*\n\\[to bob\\] " + Pattern.quote(Chat.prefix) + "§cDo not send messages too fast, wait §e[12] §cseconds.\n"));
		// Waiting the full two seconds lets bob's slow-chat window lapse before "three" is sent.
		Thread.sleep(2000);
		String later = end("chat bob three");
		assertFalse(later.contains("§ftwo"));
		// The output after the wait begins with "three", so the held-back "two" was dropped, not
		// queued.
		assertTrue(later.startsWith("§7bob§8: §fthree\n"));
	}
}
