package com.syvinex;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import java.io.Serializable;

public class SerializableTexture extends Texture implements Serializable {

    public SerializableTexture(FileHandle fileHandle)
    {
        super(fileHandle);
    }

}
