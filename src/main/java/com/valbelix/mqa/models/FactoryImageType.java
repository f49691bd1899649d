/*
 * Ten kinds of factory image, each with a numeric id and a string resource id for its label.
 * getById maps a stored id back to its constant, getName turns an id straight into a localized
 * label, and getNames lists the labels of all constants. Ids run 0 to 9 in declaration order, so a
 * label's position in getNames equals its id.
 */
package com.valbelix.mqa.models;

import android.content.Context;
import android.content.res.Resources;

import com.valbelix.mqa.R;

import java.util.ArrayList;
import java.util.List;

public enum FactoryImageType {
    GENERAL(0, R.string.fe_factory_images_type_general),
    FABRIC_STORE(1, R.string.fe_factory_images_type_fabric_store),
    CUTTING_SECTION(2, R.string.fe_factory_images_type_cutting_section),
    SAMPLING_SECTION(3, R.string.fe_factory_images_type_sampling_section),
    STITCHING_SECTION(4, R.string.fe_factory_images_type_stitching_section),
    TRIMS_STORE(5, R.string.fe_factory_images_type_trims_store),
    FINISHING_SECTION(6, R.string.fe_factory_images_type_finishing_section),
    MARGIN_LESS(7, R.string.fe_factory_images_type_margin_less),
    STITCH_BOTTOM(8, R.string.fe_factory_images_type_broken_stitch_bottom),
    NEEDLE_HOLES(9, R.string.fe_factory_images_type_needle_holes);

    int id;
    int res;

    FactoryImageType(int id, int res) {
        this.id = id;
        this.res = res;
    }

    public int getId() {
        return id;
    }

    public int getRes() {
        return res;
    }

    /**
     * Explicit switch, so adding a constant also needs a case here; any id outside 0 to 9, e.g. 10
     * or -1, throws IllegalArgumentException.
     */
    public static FactoryImageType getById(int id) {
        FactoryImageType type;
        switch (id) {
            case 0:
                type = GENERAL;
                break;
            case 1:
                type = FABRIC_STORE;
                break;
            case 2:
                type = CUTTING_SECTION;
                break;
            case 3:
                type = SAMPLING_SECTION;
                break;
            case 4:
                type = STITCHING_SECTION;
                break;
            case 5:
                type = TRIMS_STORE;
                break;
            case 6:
                type = FINISHING_SECTION;
                break;
            case 7:
                type = MARGIN_LESS;
                break;
            case 8:
                type = STITCH_BOTTOM;
                break;
            case 9:
                type = NEEDLE_HOLES;
                break;

            default:
                throw new IllegalArgumentException("Invalid id");
        }

        return type;
    }

    /**
     * values() yields constants in declaration order, so index i holds the label for id i; e.g.
     * index 2 is CUTTING_SECTION's label.
     */
    public static List<String> getNames(Context ctx) {
        List<String> names = new ArrayList<>();
        Resources res = ctx.getResources();
        for (FactoryImageType factoryImageType : FactoryImageType.values()) {
            names.add(res.getString(factoryImageType.getRes()));
        }
        return names;
    }

    /**
     * Goes through getById, so an unknown id throws IllegalArgumentException instead of returning
     * a label.
     */
    public static String getName(Context ctx, int id) {
        return ctx.getResources().getString(getById(id).getRes());
    }
}
