/*
 * Tracks a cooldown end time in milliseconds for each spell name; cooldown starts or restarts one,
 * and isCD reports whether it is still running.
 */
package cc.cysavex.spells;

import java.util.HashMap;
import java.util.Map;

public class CoolDownManager {

        private Map<String, Long> cooldowns = new HashMap<>();

        public void cooldown(String spellName, int durationInSeconds) {
            // The int product wraps past 2147483 seconds before it is widened; 30 seconds gives
            // now plus 30000 ms.
            long endTime = System.currentTimeMillis() + durationInSeconds * 1000;
            cooldowns.put(spellName, endTime);
        }

        public boolean isCD(String spellName) {
            Long endTime = cooldowns.get(spellName);
            if (endTime == null) {
                return false;
            } else if (System.currentTimeMillis() < endTime) {
                return true;
            } else {
                return false;
            }
        }
    }
