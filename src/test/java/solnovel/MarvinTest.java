/*
 * Runs one five-round Robocode battle between two robots matching solnovel.Marvin* before any
 * test, records what each robot does per turn into the static fields, then checks those records:
 * robot 0's colours in its last snapshot, forward movement, fast backing after a bullet or wall
 * hit, and whether robot 1's bullets point toward robot 0.
 */
package solnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.control.*;
import robocode.control.events.*;
import robocode.control.snapshot.*;

public class MarvinTest {
	// what a robot is seen doing: 1 backing at full speed after a bullet hit it, 2 after it hit a wall, 3 moving ahead
	static boolean[] seen = new boolean[4];
	static IRobotSnapshot marvin;
	static double aim;

	@BeforeClass
	public static void battle() {
		System.setProperty("ROBOTPATH", "target/classes");
		RobocodeEngine engine = new RobocodeEngine(new File("target"));
		engine.addBattleListener(new BattleAdaptor() {
			// Indexed by robot index: the last recorded cause of backing, the latest velocity, and
			// bullet ids already scored, so each bullet counts once.
			int[] last = new int[2];
			double[] velocity = new double[2];
			Set<Integer> fired = new HashSet<>();

			@Override
			public void onTurnEnded(TurnEndedEvent e) {
				for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
					int i = robot.getRobotIndex();
					double v = velocity[i] = robot.getVelocity();
					if (robot.getState() == RobotState.HIT_WALL)
						last[i] = 2;
					// Velocity below -7 marks the recorded cause's slot; slow or stopped robots
					// mark slot 0, which no test reads.
					seen[v > 0 ? 3 : v < -7 ? last[i] : 0] = true;
					if (i == 0)
						marvin = robot;
				}
				for (IBulletSnapshot bullet : e.getTurnSnapshot().getBullets()) {
					if (fired.add(bullet.getBulletId()) && bullet.getOwnerIndex() == 1)
						aim += Math.cos(Math.atan2(marvin.getX() - bullet.getX(), marvin.getY() - bullet.getY()) - bullet.getHeading()) - .6;
					// Frame 0 handles each hit once; a forward-moving victim gets cause 1,
					// otherwise its cause is cleared.
					if (bullet.getState() == BulletState.HIT_VICTIM && bullet.getFrame() == 0)
						last[bullet.getVictimIndex()] = velocity[bullet.getVictimIndex()] > 0 ? 1 : 0;
				}
			}
		});
		// Passing true blocks until the battle ends, so the fields are filled before the tests
		// run.
		engine.runBattle(new BattleSpecification(5, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("solnovel.Marvin*,solnovel.Marvin*")), true);
		engine.close();
	}

	@Test
	public void fightsWithItsColoursAndPatrols() {
		assertEquals(0xFFFFFFFF, marvin.getBodyColor());
		assertEquals(0xFFFFFF00, marvin.getGunColor());
		assertEquals(0xFF0000FF, marvin.getRadarColor());
		assertEquals(0xFF0000FF, marvin.getScanColor());
		assertTrue(seen[3]);
	}

	@Test
	public void firesAtTheRobotItScans() {
		assertTrue(aim > 0);
	}

	@Test
	public void backsOffWhenHitByBullet() {
		assertTrue(seen[1]);
	}

	@Test
	public void backsOffWhenItHitsAWall() {
		assertTrue(seen[2]);
	}
}
