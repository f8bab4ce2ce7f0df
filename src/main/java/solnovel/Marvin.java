/*
 * A robot that drives a repeating course of straight runs and right-angle turns while its radar
 * keeps spinning. It fires at each scanned robot with a random power and a random aim offset. It
 * backs away when hit by a bullet or when it touches a wall.
 */
package solnovel;

import java.awt.Color;

import robocode.AdvancedRobot;
import robocode.HitByBulletEvent;
import robocode.HitWallEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class Marvin extends AdvancedRobot {

	@Override
	public void run() {
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);

		setBodyColor(Color.white);
		setGunColor(Color.yellow);
		setRadarColor(Color.blue);
		setScanColor(Color.blue);

		for (;;) {
			for (int i = 0; i < 2; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(300);
				setTurnRight(90);
				// This blocking gun turn also starts the queued radar, drive and body moves, and
				// returns once the gun stops, even if those moves are still running.
				turnGunRight(90);
			}
			for (int i = 0; i < 1; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(40);
				setTurnLeft(90);
				turnGunLeft(180);
			}
			for (int i = 0; i < 2; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(600);
				setTurnRight(90);
				turnGunRight(180);
			}
			for (int i = 0; i < 2; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(20);
				setTurnRight(90);
				turnGunRight(180);
			}
			for (int i = 0; i < 3; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(800);
				setTurnRight(90);
				turnGunRight(180);
			}
			for (int i = 0; i < 2; i++) {
				setTurnRadarRight(Double.POSITIVE_INFINITY);
				setAhead(10);
				setTurnRight(90);
				turnGunRight(180);
			}
		}
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		double absoluteBearing = getHeadingRadians() + e.getBearingRadians();
		// Picks a random power up to the maximum, raised to the minimum when it falls below it.
		double bulletPower = Math.max(Rules.MIN_BULLET_POWER, Math.random() * Rules.MAX_BULLET_POWER);
		// aim at a random offset within the target's maximum escape angle
		double theta = Math.asin(Rules.MAX_VELOCITY / Rules.getBulletSpeed(bulletPower));
		// Uniform offset in the range from minus theta to theta.
		double aimOffset = -theta + Math.random() * 2.0 * theta;
		turnGunRightRadians(Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + aimOffset));
		setFire(bulletPower);
	}

	@Override
	public void onHitByBullet(HitByBulletEvent e) {
		back(200);
	}

	@Override
	public void onHitWall(HitWallEvent e) {
		back(400);
		// The turn is only queued; it runs with the robot's next executing call.
		setTurnRight(90);
	}
}
