/*
 * Builds a lazily created, process-wide table of twenty face codes, "{f001}" to "{f020}", each
 * mapped to a drawable id taken in turn from four images. getAllFaceKeys hands out a fresh copy of
 * the codes in table order, while getAllFacesByMap returns the live table that the span and grid
 * code read from.
 */
package com.elneria.app.dia.commentDialog;

import com.elneria.chat.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The faces: codes "{f001}" .. "{f020}" (no square brackets: topic text drops [..] tags), each with its drawable.
 */
public class FaceImgLibrary {

    private static final int[] FACES = {R.drawable.zz_face_1, R.drawable.zz_face_2,
            R.drawable.zz_face_3, R.drawable.zz_face_4};
    private static FaceImgLibrary instance;
    /**
     * A LinkedHashMap keeps the codes in insertion order, so the key list and the face pages come
     * out as f001, f002 and onward.
     */
    private final Map<String, Integer> faces = new LinkedHashMap<String, Integer>();

    private FaceImgLibrary() {
        for (int i = 1; i <= 20; i++) {
            // The four drawables repeat, so i = 5 gives "{f005}" with FACES[4 % 4], which is
            // zz_face_1, and i = 20 gives FACES[3].
            faces.put(String.format("{f%03d}", i), FACES[(i - 1) % FACES.length]);
        }
    }

    public static synchronized FaceImgLibrary getInstance() {
        if (instance == null) {
            instance = new FaceImgLibrary();
        }
        return instance;
    }

    public List<String> getAllFaceKeys() {
        return new ArrayList<String>(faces.keySet());
    }

    public Map<String, Integer> getAllFacesByMap() {
        // The map itself is returned, not a copy, so a change made through it is seen by every
        // caller.
        return faces;
    }
}
