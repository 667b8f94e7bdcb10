/*
 * Stand-in for ZBar's barcode scanner (me.dm7.barcodescanner:zbar), whose native decoder and
 * camera can't run here: the formats the app asks for.
 */
package me.dm7.barcodescanner.zbar;

public enum BarcodeFormat {
    ISBN13, EAN8, EAN13, CODE39, CODE128
}
