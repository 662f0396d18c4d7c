package com.obvirio.liquidcinemasdk;

/** A GL texture handed to the native renderer (MainJNI.AddTextures), which reads these fields. */
public class TextureInterface {
    public String Name;
    public int TexId;
    public int Width;
    public int Heigth;
}
