// Stand-in for the Bukkit API: a YAML file with the jar's config.yml as its defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new Yaml().load(FileConfiguration.class.getResourceAsStream("/config.yml"));

	public FileConfiguration(File file) {
		this.file = file;
		if(file.exists()){
			try(FileReader in = new FileReader(file)){
				values.putAll(new Yaml().<Map<String, Object>>load(in));
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration options() {
		return this;
	}

	/**
	 * This returns the configuration itself and merges the defaults at once; Bukkit's options()
	 * returns a separate options object instead.
	 */
	public FileConfiguration copyDefaults(boolean copy) {
		if(copy){
			merge(defaults, values);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> to) {
		for(Map.Entry<String, Object> e : from.entrySet()){
			Object had = to.putIfAbsent(e.getKey(), e.getValue());
			if(had instanceof Map && e.getValue() instanceof Map){
				merge((Map<String, Object>) e.getValue(), (Map<String, Object>) had);
			}
		}
	}

	/**
	 * Reads a dotted path such as MySQL.Host through nested sections, else from the defaults.
	 */
	public String getString(String path) {
		Object v = get(values, path);
		return Objects.toString(v != null ? v : get(defaults, path), null);
	}

	private static Object get(Object section, String path) {
		for(String key : path.split("\\.")){
			section = section instanceof Map ? ((Map<?, ?>) section).get(key) : null;
		}
		return section;
	}

	public void save() {
		file.getParentFile().mkdirs();
		try(FileWriter out = new FileWriter(file)){
			new Yaml().dump(values, out);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
