/*
 * Creates files and stores or loads one object per file with Java serialization. createSave makes
 * an empty file and can build any missing directories first. saveData and getData accept only
 * locations whose last extension is bin and throw FileNotFoundException for anything else. Stored
 * objects must be Serializable, which Component is.
 */
package com.syvinex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SaveManager {

    //Create new text file without creating missing directories
    public static void createSave(String directory, String name) throws IOException {
        createSave(directory, name, "txt", false);
    }

    //Create new file, creating missing directories if requested
    public static void createSave(String directory, String name, String type, Boolean createDirectories)
    {
        File file = new File(directory + "/" + name + "." + type);

        System.out.println(file);

        try {
            // An existing file is left as it is, because createNewFile then returns false instead
            // of throwing. A missing parent directory is one cause of the IOException.
            file.createNewFile();
        } catch (IOException e) {
            if(createDirectories)
            {
                // Splits on either slash or backslash, so "saves\slot1" gives saves and slot1.
                // Each prefix, first saves and then saves/slot1, is created one level at a time.
                String[] dirs = directory.split("[/\\\\]");

                String dirLoc = "";

                for(int i = 0; i < dirs.length; i++)
                {
                    System.out.println(dirs[i]);

                    File tempDir = new File(dirLoc + dirs[i]);
                    if(!tempDir.exists())
                    {
                        tempDir.mkdir();
                    }
                    dirLoc += dirs[i] + "/";
                }

                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    // A failure after the directories are built is rethrown unchecked rather than
                    // printed.
                    throw new RuntimeException(ex);
                }
            }
            else
            {
                e.printStackTrace();
            }
        }
    }

    public static void saveData(String location, Object dataToSave) throws IOException {

        System.out.println(location.split("\\.(?=[^\\.]+$)")[1]);

        // The regex splits only at the last dot, so "data.save.bin" gives data.save and bin.
        if(location.split("\\.(?=[^\\.]+$)")[1].equals("bin"))
        {
            FileOutputStream fileOut = new FileOutputStream(location);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);

            System.out.println("Writing: " + dataToSave);

            out.writeObject(dataToSave);

            out.close();
            fileOut.close();
        }
        else
        {
            throw new FileNotFoundException();
        }


    }

    public static Object getData(String location) throws IOException {

        System.out.println(location.split("\\.(?=[^\\.]+$)")[1]);

        if(location.split("\\.(?=[^\\.]+$)")[1].equals("bin"))
        {

            FileInputStream fileIn = new FileInputStream(location);
            ObjectInputStream in = new ObjectInputStream(fileIn);

            Object e = null;
            try {
                // Reads a single object, which callers cast back to the type they saved.
                e = in.readObject();
            } catch (ClassNotFoundException ex) {
                throw new RuntimeException(ex);
            }

            in.close();
            fileIn.close();

            return e;
        }
        else
        {
            throw new FileNotFoundException();
        }
    }

}
