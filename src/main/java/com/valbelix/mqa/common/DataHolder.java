/*
 * Process-wide singleton that caches the defect-type list and a map from code to defect type. Each
 * setDefectTypes call rebuilds the map.
 */
package com.valbelix.mqa.common;

import com.valbelix.mqa.models.DefectType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHolder {
        private Map<String, DefectType> defectTypeMap = new HashMap<String, DefectType>();
        private List<DefectType> defectTypes;
        /**
         * The only instance, because the constructor is private.
         */
        public static final DataHolder sInstance = new DataHolder();

        private DataHolder() {
        }

        public List<DefectType> getDefectTypes() {
                return this.defectTypes;
        }

        public void setDefectTypes(List<DefectType> defectTypes) {
                this.defectTypes = defectTypes;
                this.defectTypeMap.clear();
                // The list must not be null. When two entries share a code, the later one wins.
                for (DefectType defectType : defectTypes) {
                        defectTypeMap.put(defectType.getCode(), defectType);
                }
        }

        public DefectType getDefectType(String code) {
                return defectTypeMap.get(code);
        }
}
