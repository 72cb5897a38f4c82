/*
 * Wraps one YAML file in the plugin's data folder, optionally inside a subfolder. Each constructor
 * loads the file and saves it, which writes it to disk. Nothing is cached: get, set, yml and save
 * all reload the file first. Each set is a load, change and write of the whole file, so reads
 * always see the last saved state. set and save return false when writing fails.
 */
package cc.cysavex.main.Sickle;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Config {
       
        private JavaPlugin main;
        private String name;
        private String folder;
        public File file;
       
        public Config(JavaPlugin plugin, String name){
                main = plugin;
                this.name = name;
                // For example, the name players gives players.yml directly inside the data folder.
                file = new File(main.getDataFolder(), name + ".yml");
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                try {
                        config.save(file);
                } catch (IOException e) {
                }
        }
       
        public Config(JavaPlugin plugin, String folder, String name){
                main = plugin;
                this.name = name;
                this.folder = folder;
                // For example, folder data and name bank resolve to data/bank.yml under the
                // plugin's data folder.
                file = new File(main.getDataFolder() + File.separator+folder, name + ".yml");
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                try {
                        config.save(file);
                } catch (IOException e) {
                }
        }
       
        public YamlConfiguration yml(){
                // Returns a fresh copy read from disk; changes to it reach the file only if the
                // caller saves that copy.
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                return config;
        }
       
        public Object get(String path){
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                return config.get(path);
        }
       
        public boolean set(String path, Object object){
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                config.set(path, object);
                try {
                        config.save(file);
                        return true;
                } catch (IOException e) {
                        return false;
                }
        }
       
        public boolean save(){
        	// Reloads the file and writes it back unchanged; changes made to a copy from yml() are
        	// not included.
        	YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            try {
                    config.save(file);
                    return true;
            } catch (IOException e) {
                    return false;
            }
        }
}
