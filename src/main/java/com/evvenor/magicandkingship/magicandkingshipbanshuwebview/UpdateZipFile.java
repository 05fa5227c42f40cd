/*
 * Mutable holder for one zip update, made of name, unZipPath and aimname strings, with
 * package-visible fields and plain getters and setters.
 */
package com.evvenor.magicandkingship.magicandkingshipbanshuwebview;

public class UpdateZipFile {
    String name;
    String unZipPath;
    String aimname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnZipPath() {
        return unZipPath;
    }

    public void setUnZipPath(String unZipPath) {
        this.unZipPath = unZipPath;
    }

    public String getAimname() {
        return aimname;
    }

    public void setAimname(String aimname) {
        this.aimname = aimname;
    }
}
