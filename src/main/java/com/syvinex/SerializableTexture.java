package com.syvinex;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.Serializable;

public class SerializableTexture extends Texture implements Serializable {

    //A Texture can't be written, so a save holds the file that it was loaded from
    private final SavedFile savedFile;

    public SerializableTexture(FileHandle fileHandle)
    {
        super(fileHandle);
        savedFile = new SavedFile(fileHandle.path(), fileHandle.type());
    }

    /**
     * Serialization writes the SavedFile in place of the texture, so only the path and file type
     * are stored, never pixel data.
     */
    private Object writeReplace()
    {
        return savedFile;
    }

    private static class SavedFile implements Serializable
    {
        private final String path;
        private final Files.FileType type;

        SavedFile(String path, Files.FileType type)
        {
            this.path = path;
            this.type = type;
        }

        //Loads the texture again when the save is read
        private Object readResolve()
        {
            // Reading builds a new texture from that file, so it needs Gdx initialised and a
            // graphics context.
            return new SerializableTexture(Gdx.files.getFileHandle(path, type));
        }
    }

}
