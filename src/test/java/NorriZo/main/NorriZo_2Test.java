/*
 * Runs the plug-in on the stub server with scripted input lines and checks the captured standard
 * output. Deleting text.yml and main.yml before and after each test makes the plug-in copy its
 * defaults anew. One test covers the AFK menu and what ends AFK; the other covers admin commands,
 * reload and the anvil reason prompt.
 */
package NorriZo.main;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NorriZo_2Test {

	static Path text = Paths.get("target/NorriZo/text.yml"), main = Paths.get("target/NorriZo/main.yml");

	@Before
	@After
	public void fresh() throws IOException {
		Files.deleteIfExists(text);
		Files.deleteIfExists(main);
	}

	// Once the plug-in has read text.yml, its menu title is edited there for a reload.
	String run(String lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new FilterInputStream(new ByteArrayInputStream(lines.getBytes())) {
			public int read(byte[] b, int off, int len) throws IOException {
				Files.write(text, new String(Files.readAllBytes(text)).replace("Give", "Why").getBytes());
				return super.read(b, off, len);
			}
		});
		// target/classes is loaded as the plug-in jar, so its data folder sits under target, where
		// the two paths above point.
		Server.main(new String[] { "target/classes" });
		return out.toString("UTF-8");
	}

	@Test
	public void menuAndEvents() throws Exception {
		String afk = "A /afk\nA click 6\n", back = "A is at world 0.0 64.0 0.0 0.0 0.0\n";
		String out = run("A /afk\nA click 4\nA click 6\nA /afk\n" + afk + "A move 3 64 3\n" + afk + "A chat hi\n" + afk + "A break\n" + afk + "A place\n" + afk + "A interact\n" + afk + "A quit\n");
		assertTrue(out.contains("§cNo\nA closed §9Give a reason?\n§7A is now AFK"));
		// Splitting gives one more part than matches, so 7 means six returns from AFK, one for
		// each action after an afk line.
		assertEquals(7, out.split(back + "§7A is back").length);
		// Likewise, 4 parts means three actions were cancelled: break, place and interact.
		assertEquals(4, out.split("was cancelled").length);
		assertTrue(out.endsWith("AFK\n" + back + "AFK plug-in disabled\n") && !out.contains("3.0") && out.contains("<A> hi\n" + back));
		// Turns DisableMoveOnAFK on, so the second run expects a move to teleport A back while A
		// stays AFK.
		Files.write(main, "NorriZo: {DisableMoveOnAFK: true}".getBytes());
		out = run(afk + "A move 3 64 3\nA chat hi\n");
		assertTrue(out.contains(back + "[A] §cYou are AFK\n<A> hi") && NorriZo_2.isAFK(Bukkit.getServer().getPlayer("A")));
	}

	@Test
	public void adminAndReason() throws Exception {
		// B is not op, so its setpos must get no reply, while A's setpos must save PosX 9.0.
		String out = run("op A\nA /norrizo\nB /norrizo setpos\nA move 9 70 9\nA /norrizo setpos\nA move 1 64 1\nA /bafk reload\nA /afk\nA click 2\nA click 2\nA rename tea\nA click 2\nA /afk\n");
		assertTrue(out.contains("§b/bafk reload") && !out.contains("[B]") && new String(Files.readAllBytes(main)).contains("PosX: 9.0"));
		assertTrue(out.contains("§aAFK spot set\nA is at world 1.0 64.0 1.0 0.0 0.0\n[A] §aReloaded\n§9Why"));
		assertTrue(out.contains("reason\nRepair & Name") && out.contains("tea\nA is at world 9.0 70.0 9.0 0.0 0.0\n§7A is now AFK\n§7Reason: tea\nA closed Repair & Name\nA is at world 1.0"));
	}
}
