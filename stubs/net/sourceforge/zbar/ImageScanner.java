/*
 * Stand-in for ZBar's ImageScanner (net.sourceforge.zbar), whose decoder is native code that
 * cannot be had here. It hands the image's luminance plane to ZXing core, limited to the enabled
 * symbologies, and reports what ZXing finds as ZBar symbols. Only the members the app calls.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanner {
    /** ZBar's config number for switching a symbology on or off. */
    private static final int CFG_ENABLE = 0;

    /** ZBar symbol type and the ZXing format that reads it. */
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<Integer, BarcodeFormat>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.I25, BarcodeFormat.ITF);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.PDF417, BarcodeFormat.PDF_417);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    /**
     * ZBar's defaults: UPC-A, UPC-E and PDF417 are off, so a UPC-A code is reported as an EAN-13
     * with a leading zero, as ZBar does.
     */
    private final Set<Integer> enabled = new HashSet<Integer>(Arrays.asList(Symbol.EAN8,
            Symbol.EAN13, Symbol.I25, Symbol.CODE39, Symbol.QRCODE, Symbol.CODE128));
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    /**
     * Only the enable switch has an effect (Symbol.NONE means every symbology); the X/Y
     * densities are left to ZXing, which chooses its own scan lines.
     */
    public void setConfig(int symbology, int config, int value) {
        if (config != CFG_ENABLE) {
            return;
        }
        Collection<Integer> types = symbology == Symbol.NONE ? FORMATS.keySet()
                : Collections.singleton(symbology);
        if (value != 0) {
            enabled.addAll(types);
        } else {
            enabled.removeAll(types);
        }
    }

    /** Scans the image and returns the number of symbols found. */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<Symbol>();
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        for (Integer type : enabled) {
            if (FORMATS.containsKey(type)) {
                formats.add(FORMATS.get(type));
            }
        }
        if (!formats.isEmpty()) {
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] luminance = image.getData();
            Result result = decode(luminance, width, height, hints);
            if (result == null) {
                // ZBar scans along both axes: try the frame turned by a quarter as well.
                result = decode(rotate(luminance, width, height), height, width, hints);
            }
            if (result != null) {
                found.add(new Symbol(typeOf(result.getBarcodeFormat()), result.getText()));
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    public SymbolSet getResults() {
        return results;
    }

    private static Result decode(byte[] luminance, int width, int height,
            Map<DecodeHintType, Object> hints) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                0, 0, width, height, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The luminance plane turned a quarter clockwise (the result is height wide). */
    private static byte[] rotate(byte[] luminance, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + (height - 1 - y)] = luminance[y * width + x];
            }
        }
        return rotated;
    }

    private static int typeOf(BarcodeFormat format) {
        for (Map.Entry<Integer, BarcodeFormat> entry : FORMATS.entrySet()) {
            if (entry.getValue() == format) {
                return entry.getKey();
            }
        }
        return Symbol.NONE;
    }
}
