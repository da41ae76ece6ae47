/*
 * Persists a String-to-String map in the app's files directory with Java serialization.
 * getNumberMap loads it lazily once and caches the HashMap in memory; setNumberMap replaces the
 * cache and writes it to the same "numberMap" file, so changes made directly to the returned map
 * reach disk only through a later setNumberMap.
 */
package ad.providers;

import android.content.Context;

import com.calldorado.configs.Configs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class LocationNumberCache {
	private static final String tag = "LocationNumberCache";
	/**
	 * Null until the first getNumberMap or setNumberMap; setNumberMap(null) resets it, so the next
	 * getNumberMap reloads the last saved file.
	 */
	private HashMap<String, String> numberMap;
	private Context context;

	public LocationNumberCache(Context context, Configs configs) {
        this.context = context;
	}

	public HashMap<String, String> getNumberMap() {
		Logger.log(tag, "getCallLogAndContactNumberMap()");
		// Loading happens only while the cache is null; later calls return the same instance,
		// which callers share and can mutate.
		if (numberMap == null) {
			numberMap = new HashMap<>();
			HashMap<String, String> tempMap = loadMap(
					"numberMap");
			// loadMap never returns null, so a missing or unreadable file just leaves the cache
			// empty.
			numberMap.putAll(tempMap);

			for (Map.Entry<String, String> entry : numberMap.entrySet()) {


				Logger.info(tag, "getCallLogAndContactNumberMap()" +
						"   key = " +
						entry.getKey() + ",        value = " + entry.getValue());
			}

		}
		return numberMap;
	}

	/**
	 * The cache is replaced before saving, so a failed write still leaves the new map in memory
	 * for this instance.
	 */
	public void setNumberMap(HashMap<String, String> numberMap) {
		this.numberMap = numberMap;
		saveMap(numberMap, "numberMap");
	}

	private void saveMap(HashMap<String, String> inputMap, String fileName) {
		// A null map is not written, so the previous file stays on disk.
		if (inputMap == null) {
			return;
		}
		Logger.log(tag, "writeObject Size " + inputMap.size());
		// Opening the FileOutputStream truncates the file, and try-with-resources closes both
		// streams even when writeObject fails.
		try (FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getFilesDir(), fileName));
			ObjectOutputStream out = new ObjectOutputStream(fileOutputStream)) {
			out.writeObject(inputMap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, String> loadMap(String fileName) {
		HashMap<String, String> outputMap = null;
		try (FileInputStream fileInputStream = new FileInputStream(new File(context.getFilesDir(), fileName));
			ObjectInputStream in = new ObjectInputStream(fileInputStream)) {
			outputMap = (HashMap<String, String>) in.readObject();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Every failure above is only printed, so a missing file and a corrupt one both yield an
		// empty map and the caller cannot tell them apart.
		if (outputMap == null) {
			outputMap = new HashMap<>();
		}
		return outputMap;
	}

}
