/*
 * Groups quality audit checkpoints and the checkpoint types that select them. QUALITY_AUDIT lists
 * nine checkpoints with ids 1 to 9 and label resource ids; QUALITY_AUDIT_TYPE has one type,
 * IMPORTANT_CHECK_POINTS, holding a name resource id and a code resource id. getBy maps a type to
 * the set of checkpoints it covers.
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.R;

import java.util.EnumSet;
import java.util.Set;

public class QualityAudit {
    public enum QUALITY_AUDIT {
        CHECK_POINTS_BRAND_LABEL_LOGO(1, R.string.qa_checkpoints_brand_lbl_logo),
        SIZE_TAG_VS_LABEL(2, R.string.qa_checkpoints_size_tags_vs_label),
        STYLE_CODE_TAG_VS_CARE(3, R.string.qa_checkpoints_stylecode_tag_vs_care),
        MFG_MONTH_YEAR(4, R.string.qa_checkpoints_mfg_month_year),
        RETAIL_PRICE(5, R.string.qa_checkpoints_retail_price),
        MATERIAL_FIBER_CONTENT(6, R.string.qa_checkpoints_material_fiber_content),
        COUNTRY_OF_ORIGIN(7, R.string.qa_checkpoints_country_of_origin),
        CARE_INSTRUCTIONS(8, R.string.qa_checkpoints_care_instruction),
        TRACKING_LABEL(9, R.string.qa_checkpoints_tracking_label);

        /**
         * Ids start at 1 here, unlike FactoryImageType, whose ids start at 0.
         */
        int id;
        int res;

        QUALITY_AUDIT(int id, int res) {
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
         * IMPORTANT_CHECK_POINTS returns all nine checkpoints, and EnumSet iterates them in
         * declaration order. A type without a case here reaches the default and throws
         * IllegalArgumentException, and a null argument throws NullPointerException from the
         * switch.
         */
        public static Set<QUALITY_AUDIT> getBy(QUALITY_AUDIT_TYPE qualityAuditType) {
            switch (qualityAuditType) {
                case IMPORTANT_CHECK_POINTS:
                    return EnumSet.of(CHECK_POINTS_BRAND_LABEL_LOGO, SIZE_TAG_VS_LABEL,
                            STYLE_CODE_TAG_VS_CARE, MFG_MONTH_YEAR, RETAIL_PRICE, MATERIAL_FIBER_CONTENT,
                            COUNTRY_OF_ORIGIN, CARE_INSTRUCTIONS, TRACKING_LABEL);
                default:
                    throw new IllegalArgumentException("Invalid factory audit type");
            }
        }
    }

    public enum QUALITY_AUDIT_TYPE {
        IMPORTANT_CHECK_POINTS(R.string.checkpoints, R.string.qa_checkpoints_code);

        /**
         * nameRes is the type's label resource and codeRes its code string resource.
         */
        public int nameRes;
        public int codeRes;

        QUALITY_AUDIT_TYPE(int nameRes, int codeRes) {
            this.nameRes = nameRes;
            this.codeRes = codeRes;
        }
    }
}
