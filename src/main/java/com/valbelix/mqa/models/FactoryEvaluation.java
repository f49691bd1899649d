/*
 * Defines a fixed catalogue for a factory evaluation: nine audit sections in FACTORY_AUDIT_TYPE
 * and 116 checklist items in FACTORY_AUDIT. Each section carries a name resource and a code
 * resource. Each item carries a number, a short-text resource and a long-text resource. The number
 * restarts at 1 in every section, so an item's number alone does not tell which section it belongs
 * to. getBy is the only link from a section to its items: a caller picks a FACTORY_AUDIT_TYPE,
 * passes it to getBy, and reads the number and resources of each item it gets back. There is no
 * state beyond the enum constants, which the JVM builds once when each enum is first used.
 */
package com.valbelix.mqa.models;

import com.valbelix.mqa.R;

import java.util.EnumSet;
import java.util.Set;

/**
 * The outer class has no fields, constructors or methods of its own. It only encloses the two
 * enums, which callers reach as FactoryEvaluation.FACTORY_AUDIT_TYPE and
 * FactoryEvaluation.FACTORY_AUDIT. The implicit public constructor still lets it be instantiated,
 * but an instance carries nothing.
 */
public class FactoryEvaluation {


    /**
     * The nine audit sections, in declaration order, which is also their ordinal and values()
     * order. Each constant has a matching case in FACTORY_AUDIT.getBy that returns its checklist
     * items. The enum itself does not store its items.
     */
    public enum FACTORY_AUDIT_TYPE {
        /**
         * The first argument of each constant is the section's display-name string resource and
         * the second is the resource ending in _id. Both are int ids from the generated R class,
         * not text, so turning them into text needs Android Resources. R ids are assigned at build
         * time and can change when resources are added, so the int values hold meaning only within
         * one build of the app.
         */
        RAW_MATERIAL_QUALITY_CONTROL(R.string.fe_raw_material_quality_control, R.string.fe_raw_material_quality_control_id),
        PREPRODUCTION_ACTIVITY(R.string.fe_pre_production_activity, R.string.fe_pre_production_activity_id),
        MARKERS_SPREADING_CUTTING(R.string.fe_markers_spreading_outing, R.string.fe_markers_spreading_outing_id),
        PRODUCTION_ASSEMBLY(R.string.fe_production_assembly, R.string.fe_production_assembly_id),
        FINISHING_PACKAGING(R.string.fe_finishing_packaging, R.string.fe_finishing_packaging_id),
        INTERNAL_FINAL_AUDIT(R.string.fe_internal_final_audit, R.string.fe_internal_final_audit_id),
        QUALITY_MANAGEMENT(R.string.fe_quality_management, R.string.fe_quality_management_id),
        SUSTAINABILITY(R.string.fe_sustainability, R.string.fe_sustainability_id),
        /**
         * The semicolon ends the constant list. A constant added after this line compiles, but
         * getBy falls to its default branch for it and throws IllegalArgumentException until a
         * matching case is written.
         */
        MFL_COC_AND_COMPLIANCE(R.string.fe_mfl_coc_and_compliance, R.string.fe_mfl_coc_and_compliance_id);


        /**
         * Read directly by callers, since this enum has no getters. They are assigned only by the
         * constructor.
         */
        public int nameRes;
        /**
         * Holds the second constructor argument, the _id string resource of the section, next to
         * nameRes which holds the display name. Neither field is final.
         */
        public int codeRes;

        /**
         * Enum constructors are implicitly private and run once per constant when the enum class
         * is initialised. The two arguments are stored as given, with no checks, so a wrong
         * resource id only shows up when it is resolved.
         */
        FACTORY_AUDIT_TYPE(int nameRes, int codeRes) {
            this.nameRes = nameRes;
            this.codeRes = codeRes;
        }

    }

    /**
     * Every checklist item of every section sits in this one enum, grouped under a section comment
     * in the same order as FACTORY_AUDIT_TYPE. The grouping exists only in getBy: an item has no
     * field naming its section. Each constant takes a per-section number, a short-text resource
     * and a long-text resource. getId, getRes and getResLongName return these three values in that
     * order.
     */
    public enum FACTORY_AUDIT {


        //Raw Material Quality Control
        PROPER_STORAGE(1, R.string.fe_raw_material_quality_control_proper_storage_short_code, R.string.fe_raw_material_quality_control_proper_storage_long_code),
        /**
         * Numbers count up by one in declaration order within a section. Because EnumSet iterates
         * in ordinal order, a set from getBy iterates in ascending number order as well. For
         * example, after PROPER_STORAGE (1) this item comes next as 2.
         */
        RAW_MATERIAL_AND_TRIMS_INSPECTION(2, R.string.fe_raw_material_quality_control_raw_material_and_trims_inspection_short_code, R.string.fe_raw_material_quality_control_raw_material_and_trims_inspection_long_code),
        RAW_MATERIAL_AND_TRIMS_TESTING(3, R.string.fe_raw_material_quality_control_raw_material_and_trims_testing_short_code, R.string.fe_raw_material_quality_control_raw_material_and_trims_testing_long_code),
        WORKSTATION(4, R.string.fe_raw_material_quality_control_work_station_short_code, R.string.fe_raw_material_quality_control_work_station_long_code),
        STANDARD_AVAILABILTY(5, R.string.fe_raw_material_quality_control_standards_availability_short_code, R.string.fe_raw_material_quality_control_standards_availability_long_code),
        COLOR_BLINDNESS(6, R.string.fe_raw_material_color_blindness_test_short_code, R.string.fe_raw_material_color_blindness_test_long_code),
        SHADE_CONTROL_PROCESS(7, R.string.fe_raw_material_quality_control_shade_control_process_short_code, R.string.fe_raw_material_quality_control_shade_control_process_long_code),
        LIGHT_BOX_AVAILABILITY(8, R.string.fe_raw_material_quality_control_light_box_availability_short_code, R.string.fe_raw_material_quality_control_light_box_availability_long_code),
        SHADE_BAND(9, R.string.fe_raw_material_quality_control_shade_band_short_code, R.string.fe_raw_material_quality_control_shade_band_long_code),
        SOP_WORK_INSTRUCTION(10, R.string.fe_raw_material_quality_control_sop_work_instruction_in_place_short_code, R.string.fe_raw_material_quality_control_sop_work_instruction_in_place_long_code),
        ADHERENCE_OF_SOP(11, R.string.fe_raw_material_quality_control_adherence_of_sop_short_code, R.string.fe_raw_material_quality_control_adherence_of_sop_long_code),
        MIS_REPORT_CAPA(12, R.string.fe_raw_material_quality_control_mis_report_and_capa_short_code, R.string.fe_raw_material_quality_control_mis_report_and_capa_long_code),
        WORK_CONDITIONS(13, R.string.fe_raw_material_quality_control_work_conditions_short_code, R.string.fe_raw_material_quality_control_work_conditions_long_code),
        /**
         * Last Raw Material Quality Control item, number 14, which matches the fourteen constants
         * that getBy returns for RAW_MATERIAL_QUALITY_CONTROL. The next constant starts the
         * following section back at 1.
         */
        AVAILABILITY(14, R.string.fe_raw_material_quality_control_availability_short_code, R.string.fe_raw_material_quality_control_availability_long_code),


        //Pre Production Activity

        GRADING_SEGREGATION(1, R.string.fe_pre_production_activity_grading_short_code, R.string.fe_pre_production_activity_grading_long_code),
        /**
         * Pre Production Activity has seven items, numbered 1 to 7. This item's number 2 is shared
         * with RAW_MATERIAL_AND_TRIMS_INSPECTION, MATERIAL_READINESS and the second item of every
         * other section. A lookup by number therefore has to be limited to one section's set
         * first.
         */
        RAW_MATERIAL_TEST_REPORT(2, R.string.fe_pre_production_raw_material_test_report_short_code, R.string.fe_pre_production_raw_material_test_report_long_code),
        PATTERN_CHECK(3, R.string.fe_pre_production_activity_pattern_check_short_code, R.string.fe_pre_production_activity_pattern_check_long_code),
        SIZE_SET_CHECK(4, R.string.fe_pre_production_activity_size_set_check_short_code, R.string.fe_pre_production_activity_size_set_check_long_code),
        PRODUCT_BEHAVIOUR(5, R.string.fe_pre_production_activity_product_behaviour_check_short_code, R.string.fe_pre_production_activity_product_behaviour_check_long_code),
        PREPRODUCTION_MEETING(6, R.string.fe_pre_production_activity_pre_production_meeting_short_code, R.string.fe_pre_production_activity_pre_production_meeting_long_code),
        QUALITY_RISK(7, R.string.fe_pre_production_activity_quality_risk_identification_short_code, R.string.fe_pre_production_activity_quality_risk_identification_long_code),


        //Markers Spreading Cutting

        MARKER_CHECKING(1, R.string.fe_markers_spreading_cutting_marker_checking_short_code, R.string.fe_markers_spreading_cutting_marker_checking_long_code),
        /**
         * Markers Spreading Cutting continues from MARKER_CHECKING (1), which has no number shown
         * here, and runs to CALIBRATION_OF_MACHINES (16).
         */
        MATERIAL_READINESS(2, R.string.fe_markers_spreading_cutting_material_readiness_short_code, R.string.fe_markers_spreading_cutting_material_readiness_long_code),
        CUTTING_TABLE_CONDITION(3, R.string.fe_markers_spreading_cutting_table_condition_short_code, R.string.fe_markers_spreading_cutting_table_condition_long_code),
        CUTTING_MACHINE(4, R.string.fe_markers_spreading_cutting_machine_and_safety_short_code, R.string.fe_markers_spreading_cutting_machine_and_safety_long_code),
        CUT_PARTS_INSPECTION(5, R.string.fe_markers_spreading_cutting_cut_parts_inspection_short_code, R.string.fe_markers_spreading_cutting_cut_parts_inspection_long_code),
        CUT_PART_NUMBERING_STORAGE(6, R.string.fe_markers_spreading_cutting_cut_part_numbering_storage_short_code, R.string.fe_markers_spreading_cutting_cut_part_numbering_storage_long_code),
        REJECTION_AND_RECUTTING(7, R.string.fe_markers_spreading_cutting_rejection_recutting_short_code, R.string.fe_markers_spreading_cutting_rejection_recutting_long_code),
        OUTSOURCED_PROCESS_QA(8, R.string.fe_markers_spreading_cutting_outsourced_process_qa_short_code, R.string.fe_markers_spreading_cutting_outsourced_process_qa_long_code),
        FUSING_QUALITY(9, R.string.fe_markers_spreading_cutting_fusing_quality_capability_short_code, R.string.fe_markers_spreading_cutting_fusing_quality_capability_long_code),
        BOND_STRENGTH_CHECK(10, R.string.fe_markers_spreading_cutting_bond_strength_check_short_code, R.string.fe_markers_spreading_cutting_bond_strength_check_long_code),
        BUNDLING_FEEDING_READINESS(11, R.string.fe_markers_spreading_cutting_bundling_feeding_readiness_short_code, R.string.fe_markers_spreading_cutting_bundling_feeding_readiness_long_code),
        SOP_WORK_INSTRUCTION_MARKERS(12, R.string.fe_markers_spreading_cutting_sop_work_instruction_in_place_short_code, R.string.fe_markers_spreading_cutting_sop_work_instruction_in_place_long_code),
        ADHERENCE_OF_SOP_MARKERS(13, R.string.fe_markers_spreading_cutting_adherence_of_sop_short_code, R.string.fe_markers_spreading_cutting_adherence_of_sop_long_code),
        MIS_REPORT_CAPA_MARKERS(14, R.string.fe_markers_spreading_cutting_mis_report_and_capa_short_code, R.string.fe_markers_spreading_cutting_mis_report_and_capa_long_code),
        WORK_CONDITIONS_MARKERS(15, R.string.fe_markers_spreading_cutting_work_conditions_short_code, R.string.fe_markers_spreading_cutting_work_conditions_long_code),
        /**
         * Last item of the Markers Spreading Cutting section. Several items in this section end in
         * _MARKERS because the Raw Material section already uses names such as
         * SOP_WORK_INSTRUCTION, and enum constant names must be unique even when the text
         * resources differ.
         */
        CALIBRATION_OF_MACHINES(16, R.string.fe_markers_spreading_cutting_calibration_of_machines_short_code, R.string.fe_markers_spreading_cutting_calibration_of_machines_long_code),


        //Factory Evaluation Production Assembly
        PA_APPROVED_SAMPLE_STANDARDS(1, R.string.fe_production_assembly_approved_sample_short_code, R.string.fe_production_assembly_approved_sample_long_code),
        PA_CRITICAL_OP_MOCKUPS(2, R.string.fe_production_assembly_critical_operation_short_code, R.string.fe_production_assembly_critical_operation_long_code),
        PA_OP_SELF_CHECK_CULTURE(3, R.string.fe_production_assembly_operation_self_check_short_code, R.string.fe_production_assembly_operation_self_check_long_code),
        PA_INLINE_INSPECTION(4, R.string.fe_production_assembly_inline_inspection_short_code, R.string.fe_production_assembly_inline_inspection_long_code),
        PA_EACH_OP_QA_CONTROL(5, R.string.fe_production_assembly_operation_qa_control_short_code, R.string.fe_production_assembly_operation_qa_control_long_code),
        PA_CRITICAL_OP_QUALITY_CHECK(6, R.string.fe_production_assembly_inline_criticial_op_quality_short_code, R.string.fe_production_assembly_inline_criticial_op_quality_long_code),
        PA_END_LINE_INSPECTION(7, R.string.fe_production_assembly_end_line_inspection_short_code, R.string.fe_production_assembly_end_line_inspection_long_code),
        PA_MEASUREMENT_CHECK(8, R.string.fe_production_assembly_measurement_check_short_code, R.string.fe_production_assembly_measurement_check_long_code),
        PA_DEFECTS_REPAIR_PREVENTION(9, R.string.fe_production_assemnbly_defects_repair_prevention_short_code, R.string.fe_production_assemnbly_defects_repair_prevention_long_code),
        PA_QUALITY_CONTROL_SYSTEM(10, R.string.fe_production_assembly_quailty_control_system_short_code, R.string.fe_production_assembly_quailty_control_system_long_code),
        PA_OPERATOR_SKILL_CRITICAL_OPS(11, R.string.fe_production_assembly_operator_skill_matrix_critical_ops_short_code, R.string.fe_production_assembly_operator_skill_matrix_critical_ops_long_code),
        PA_DHU_MIS_DISPLAY(12, R.string.fe_production_assembly_dhu_and_mis_display_short_code, R.string.fe_production_assembly_dhu_and_mis_display_long_code),
        PA_ATTACHMENT_AND_GUIDES(13, R.string.fe_production_assembly_attachment_guides_short_code, R.string.fe_production_assembly_attachment_guides_long_code),
        PA_PROTECTIVE_EQUIPMENT(14, R.string.fe_production_assembly_safety_protective_equipment_short_code, R.string.fe_production_assembly_safety_protective_equipment_long_code),
        PA_BROKEN_NEEDLE_CONTROL(15, R.string.fe_production_assembly_broken_needle_control_short_code, R.string.fe_production_assembly_broken_needle_control_long_code),
        PA_WIP_AND_BOTTLENECK(16, R.string.fe_production_assembly_wip_bottle_neck_short_code, R.string.fe_production_assembly_wip_bottle_neck_long_code),
        PA_MATERIAL_HANDLING(17, R.string.fe_production_assembly_material_handling_short_code, R.string.fe_production_assembly_material_handling_long_code),
        PA_INFRA_MACHINERIES(18, R.string.fe_production_assembly_infra_machineries_short_code, R.string.fe_production_assembly_infra_machineries_long_code),
        PA_FIRST_OUTPUT_QUALITY(19, R.string.fe_production_assembly_first_output_quality_short_code, R.string.fe_production_assembly_first_output_quality_long_code),
        PA_SOP_WORK_INSTRUCTION(20, R.string.fe_production_assembly_sop_work_instruction_in_place_short_code, R.string.fe_production_assembly_sop_work_instruction_in_place_long_code),
        PA_ADHERENCE_OF_SOP(21, R.string.fe_production_assembly_adherence_of_sop_short_code, R.string.fe_production_assembly_adherence_of_sop_long_code),
        PA_MIS_REPORT_CAPA(22, R.string.fe_production_assembly_mis_report_and_capa_short_code, R.string.fe_production_assembly_mis_report_and_capa_long_code),
        PA_WORK_CONDITIONS(23, R.string.fe_production_assembly_work_conditions_short_code, R.string.fe_production_assembly_work_conditions_long_code),
        /**
         * Last Production Assembly item, number 24. getBy lists all 24 items from
         * PA_APPROVED_SAMPLE_STANDARDS through this one for PRODUCTION_ASSEMBLY.
         */
        PA_CALIBRATION_OF_MACHINES(24, R.string.fe_production_assembly_calibration_of_machines_short_code, R.string.fe_production_assembly_calibration_of_machines_long_code),


        //Finishing & Packaging
        FP_APPROVED_FINISHING_STANDARDS(1, R.string.fe_finishing_packaging_approved_standards_short_code, R.string.fe_finishing_packaging_approved_standards_long_code),
        FP_OUTSOURCE_PROCESS_QA(2, R.string.fe_finishing_packaging_outsource_process_short_code, R.string.fe_finishing_packaging_outsource_process_long_code),
        FP_TRIM_AND_FINISH(3, R.string.fe_finishing_packaging_trimming_and_finishing_short_code, R.string.fe_finishing_packaging_trimming_and_finishing_long_code),
        FP_SUFFICIENT_CURING(4, R.string.fe_finishing_packaging_sufficient_curing_short_code, R.string.fe_finishing_packaging_sufficient_curing_long_code),
        FP_INSIDE_OUTSIDE_CHECK(5, R.string.fe_finishing_packaging_inside_outside_check_short_code, R.string.fe_finishing_packaging_inside_outside_check_long_code),
        FP_SIZE_AND_MEASUREMENT(6, R.string.fe_finishing_packaging_size_measurement_short_code, R.string.fe_finishing_packaging_size_measurement_long_code),
        FP_APPEARANCE_AND_PRESENTATION_CHECK(7, R.string.fe_finishing_packaging_appearance_presentation_short_code, R.string.fe_finishing_packaging_appearance_presentation_long_code),
        FP_PACKING_DISTRIBUTION(8, R.string.fe_finishing_packaging_packing_material_distribution_short_code, R.string.fe_finishing_packaging_packing_material_distribution_long_code),
        FP_DEFECTS_SEGREGATION(9, R.string.fe_finishing_packaging_defects_seggragation_short_code, R.string.fe_finishing_packaging_defects_seggragation_long_code),
        FP_QUARANTINE_REJECTION_BOX(10, R.string.fe_finishing_packaging_quanrantine_rejection_short_code, R.string.fe_finishing_packaging_quanrantine_rejection_long_code),
        FP_PACKED_GOODS_STORAGE(11, R.string.fe_finishing_packaging_packed_goods_storage_short_code, R.string.fe_finishing_packaging_packed_goods_storage_long_code),
        FP_SOP_WORK_INSTRUCTION(12, R.string.fe_production_assembly_sop_work_instruction_in_place_short_code, R.string.fe_production_assembly_sop_work_instruction_in_place_long_code),
        FP_ADHERENCE_OF_SOP(13, R.string.fe_production_assembly_adherence_of_sop_short_code, R.string.fe_production_assembly_adherence_of_sop_long_code),
        FP_MIS_REPORT_CAPA(14, R.string.fe_production_assembly_mis_report_and_capa_short_code, R.string.fe_production_assembly_mis_report_and_capa_long_code),
        /**
         * Last Finishing & Packaging item, number 15. The Internal Final Audit section that
         * follows starts again at 1.
         */
        FP_WORK_CONDITIONS(15, R.string.fe_production_assembly_work_conditions_short_code, R.string.fe_production_assembly_work_conditions_long_code),

        //Internal Final Audit
        IFA_DEDICATED_FINAL_AUDITOR(1, R.string.fe_internal_final_audit_dedicated_short_code, R.string.fe_internal_final_audit_dedicated_long_code),
        IFA_AUDITOR_COMPETENCY(2, R.string.fe_internal_final_audit_auditor_competency_short_code, R.string.fe_internal_final_audit_auditor_competency_long_code),
        IFA_SELF_AUDIT_CERTIFICATION(3, R.string.fe_internal_final_audit_self_audit_certification_short_code, R.string.fe_internal_final_audit_self_audit_certification_long_code),
        IFA_DESIGNATED_AUDIT_SPACE(4, R.string.fe_internal_final_audit_audit_space_short_code, R.string.fe_internal_final_audit_audit_space_long_code),
        IFA_DISPLAY_AUDIT_PROCEDURE(5, R.string.fe_internal_final_audit_display_audit_procedure_short_code, R.string.fe_internal_final_audit_display_audit_procedure_long_code),
        IFA_QUALITY_AUDIT_FILE(6, R.string.fe_internal_final_audit_complete_qa_file_short_code, R.string.fe_internal_final_audit_complete_qa_file_long_code),
        IFA_MAINTAIN_AUDIT_RECORD(7, R.string.fe_internal_final_audit_audit_record_maintenance_short_code, R.string.fe_internal_final_audit_audit_record_maintenance_long_code),
        IFA_DEFECT_ANALYSIS_AND_CORRECTIVE_ACTION(8, R.string.fe_internal_final_audit_defect_analysis_short_code, R.string.fe_internal_final_audit_defect_analysis_long_code),
        /**
         * Last Internal Final Audit item, number 9. It is the final element of the set getBy
         * returns for INTERNAL_FINAL_AUDIT.
         */
        IFA_CUSTOMERS_FEEDBACK_RECORD(9, R.string.fe_internal_final_audit_customer_feedback_short_code, R.string.fe_internal_final_audit_customer_feedback_long_code),


        //Quality Mangement
        QM_DEDICATED_MANAGER(1, R.string.fe_quality_management_dedicated_manager_short_code, R.string.fe_quality_management_dedicated_manager_long_code),
        QM_OWN_QA_MANUAL(2, R.string.fe_quality_management_companys_own_qa_manual_short_code, R.string.fe_quality_management_companys_own_qa_manual_long_code),
        QM_QUALITY_TRAINING(3, R.string.fe_quality_management_quality_training_short_code, R.string.fe_quality_management_quality_training_long_code),
        QM_HIERARCHY_INDEPENDENT_REPORTING(4, R.string.fe_quality_management_hierarchy_independent_reporting_short_code, R.string.fe_quality_management_hierarchy_independent_reporting_long_code),
        QM_MIS_ACTION_PLANS(5, R.string.fe_quality_management_mis_action_plans_short_code, R.string.fe_quality_management_mis_action_plans_long_code),
        QM_QUALITY_SELF_AUDIT(6, R.string.fe_quality_management_quality_self_audit_short_code, R.string.fe_quality_management_quality_self_audit_long_code),
        QM_EXT_CERTIFICATION(7, R.string.fe_quality_management_external_certification_short_code, R.string.fe_quality_management_external_certification_long_code),
        QM_PERF_TEST_AT_FACTORY(8, R.string.fe_quality_management_performance_test_at_factory_short_code, R.string.fe_quality_management_performance_test_at_factory_long_code),
        QM_DEFECT_PREVENTION_CULTURE(9, R.string.fe_quality_management_defect_prevention_culture_short_code, R.string.fe_quality_management_defect_prevention_culture_long_code),
        /**
         * Last Quality Management item, number 10.
         */
        QM_CONTINUAL_IMPROVEMENT_PLAN(10, R.string.fe_quality_management_continual_improvement_plan_short_code, R.string.fe_quality_management_continual_improvement_plan_long_code),


        //Sustainability
        S_BEST_PRACTICES(1, R.string.fe_sustainability_best_practices_followed_short_code, R.string.fe_sustainability_best_practices_followed_long_code),
        S_COST_REDUCTION(2, R.string.fe_sustainability_manufacturing_cost_reduction_short_code, R.string.fe_sustainability_manufacturing_cost_reduction_long_code),
        S_RESOURCE_SAVING(3, R.string.fe_sustainability_resource_saving_projects_short_code, R.string.fe_sustainability_resource_saving_projects_long_code),
        S_GREEN_BUILDING(4, R.string.fe_sustainability_green_building_initiatives_short_code, R.string.fe_sustainability_green_building_initiatives_long_code),
        S_ENV_HEALTH_SAFETY_CERT(5, R.string.fe_sustainability_env_health_safety_certification_short_code, R.string.fe_sustainability_env_health_safety_certification_long_code),
        S_CSR_ACTIVITY(6, R.string.fe_sustainability_csr_activity_short_code, R.string.fe_sustainability_csr_activity_long_code),
        S_WASTE_RELEASE_CONTROL(7, R.string.fe_sustainability_waste_release_control_short_code, R.string.fe_sustainability_waste_release_control_long_code),
        S_EMPLOYEE_RETENTION(8, R.string.fe_sustainability_employee_retention_short_code, R.string.fe_sustainability_employee_retention_long_code),
        S_BUSINESS_RISK_MITIGATION(9, R.string.fe_sustainability_business_risk_mitigation_short_code, R.string.fe_sustainability_business_risk_mitigation_long_code),
        /**
         * Last Sustainability item, number 10.
         */
        S_FUTURE_READINESS(10, R.string.fe_sustainability_future_readiness_short_code, R.string.fe_sustainability_future_readiness_long_code),


        //MFL Coc and Comliance
        MFL_COC_FACTORY_LEGAL_OPERATE(1, R.string.fe_mfl_coc_factory_legal_operate_short_code, R.string.fe_mfl_coc_factory_legal_operate_long_code),
        MFC_COC_NO_CHILD_LABOR(2, R.string.fe_mfl_coc_no_child_labor_short_code, R.string.fe_mfl_coc_no_child_labor_long_code),
        MFC_COC_FREE_EMPLOYMENT(3, R.string.fe_mfl_coc_free_employment_short_code, R.string.fe_mfl_coc_free_employment_long_code),
        MFC_COC_NO_HARSHNESS(4, R.string.fe_mfl_coc_no_harshness_short_code, R.string.fe_mfl_coc_no_harshness_long_code),
        MFC_COC_WORK_HOURS(5, R.string.fe_mfl_coc_work_hours_short_code, R.string.fe_mfl_coc_work_hours_long_code),
        MFC_COC_REGULAR_EMPLOY(6, R.string.fe_mfl_coc_regular_employ_short_code, R.string.fe_mfl_coc_regular_employ_long_code),
        MFC_COC_NO_DISCRIMINATION(7, R.string.fe_mfl_coc_no_discrimination_short_code, R.string.fe_mfl_coc_no_discrimination_long_code),
        MFC_COC_HEALTH_SAFETY(8, R.string.fe_mfl_coc_health_safety_short_code, R.string.fe_mfl_coc_health_safety_long_code),
        MFC_COC_ENV(9, R.string.fe_mfl_coc_env_short_code, R.string.fe_mfl_coc_env_long_code),
        MFC_COC_SOCIAL(10, R.string.fe_mfl_coc_social_short_code, R.string.fe_mfl_coc_social_long_code),
        /**
         * Last constant of the enum, number 11. The semicolon ends the constant list, and the
         * fields and methods shared by all items follow.
         */
        MFC_COC_FREE_BARGAIN(11, R.string.fe_mfl_coc_free_bargain_short_code, R.string.fe_mfl_coc_free_bargain_long_code);


        /**
         * Per-section number, from 1 up to the section's size, for example 1 to 7 for Pre
         * Production Activity. It is the same value across sections, so it is unique only when
         * paired with the section the item was found through.
         */
        int id;
        /**
         * Short-text string resource id of the item, the resource ending in _short_code, returned
         * by getRes.
         */
        int res;

        /**
         * Returns the long-text resource id, the _short_code resource's partner ending in
         * _long_code. Like the other values it is an R int that must be resolved through Android
         * Resources before display.
         */
        public int getResLongName() {
            return resLongName;
        }

        /**
         * Long-text string resource id set once by the constructor. Like id and res it is
         * package-private and not final, so only the getters are public.
         */
        int resLongName;

        /**
         * Only unique within a section; see the note on the id field above.
         */
        public int getId() {
            return id;
        }

        /**
         * Returns the short-text resource id stored as the constructor's second argument.
         */
        public int getRes() {
            return res;
        }

        /**
         * Stores the three arguments as given, once per constant at class initialisation, with no
         * checks on range or uniqueness. A duplicate number within a section, or a mistyped
         * resource, is therefore not caught here.
         */
        FACTORY_AUDIT(int id, int res, int resLongName) {
            this.id = id;
            this.res = res;
            this.resLongName = resLongName;
        }

        /**
         * Maps one section to its checklist items by switching on the section constant. Each call
         * builds a new EnumSet with EnumSet.of, so callers can add to or remove from the returned
         * set without affecting later calls. EnumSet iterates in ordinal order, which here matches
         * the ascending per-section numbers. Example: getBy(PREPRODUCTION_ACTIVITY) yields
         * GRADING_SEGREGATION through QUALITY_RISK, whose getId values are 1, 2, 3, 4, 5, 6, 7 in
         * iteration order.
         */
        public static Set<FactoryEvaluation.FACTORY_AUDIT> getBy(FACTORY_AUDIT_TYPE factoryAuditType) {

            // Switching on a null enum reference throws NullPointerException before any case is
            // tested, so a null section never reaches the default branch.
            switch (factoryAuditType) {

                // Returns the fourteen Raw Material Quality Control items, PROPER_STORAGE through
                // AVAILABILITY, numbered 1 to 14. EnumSet.of ignores duplicates, so the set size
                // depends on listing each constant once.
                case RAW_MATERIAL_QUALITY_CONTROL:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.PROPER_STORAGE,
                            FactoryEvaluation.FACTORY_AUDIT.RAW_MATERIAL_AND_TRIMS_INSPECTION, FactoryEvaluation.FACTORY_AUDIT.RAW_MATERIAL_AND_TRIMS_TESTING,
                            FactoryEvaluation.FACTORY_AUDIT.WORKSTATION, FactoryEvaluation.FACTORY_AUDIT.STANDARD_AVAILABILTY,
                            FactoryEvaluation.FACTORY_AUDIT.COLOR_BLINDNESS, FactoryEvaluation.FACTORY_AUDIT.SHADE_CONTROL_PROCESS,
                            FactoryEvaluation.FACTORY_AUDIT.LIGHT_BOX_AVAILABILITY, FactoryEvaluation.FACTORY_AUDIT.SHADE_BAND,
                            FactoryEvaluation.FACTORY_AUDIT.SOP_WORK_INSTRUCTION, FactoryEvaluation.FACTORY_AUDIT.ADHERENCE_OF_SOP,
                            FactoryEvaluation.FACTORY_AUDIT.MIS_REPORT_CAPA, FactoryEvaluation.FACTORY_AUDIT.WORK_CONDITIONS,
                            FactoryEvaluation.FACTORY_AUDIT.AVAILABILITY);

                // Returns the seven Pre Production Activity items, numbered 1 to 7.
                case PREPRODUCTION_ACTIVITY:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.GRADING_SEGREGATION,
                            FactoryEvaluation.FACTORY_AUDIT.RAW_MATERIAL_TEST_REPORT, FactoryEvaluation.FACTORY_AUDIT.PATTERN_CHECK,
                            FactoryEvaluation.FACTORY_AUDIT.SIZE_SET_CHECK, FactoryEvaluation.FACTORY_AUDIT.PRODUCT_BEHAVIOUR,
                            FactoryEvaluation.FACTORY_AUDIT.PREPRODUCTION_MEETING, FactoryEvaluation.FACTORY_AUDIT.QUALITY_RISK);

                // Sixteen items, ids 1 to 16.
                case MARKERS_SPREADING_CUTTING:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.MARKER_CHECKING,
                            FactoryEvaluation.FACTORY_AUDIT.MATERIAL_READINESS, FactoryEvaluation.FACTORY_AUDIT.CUTTING_TABLE_CONDITION,
                            FactoryEvaluation.FACTORY_AUDIT.CUTTING_MACHINE, FactoryEvaluation.FACTORY_AUDIT.CUT_PARTS_INSPECTION,
                            FactoryEvaluation.FACTORY_AUDIT.CUT_PART_NUMBERING_STORAGE, FactoryEvaluation.FACTORY_AUDIT.REJECTION_AND_RECUTTING,
                            FactoryEvaluation.FACTORY_AUDIT.OUTSOURCED_PROCESS_QA, FactoryEvaluation.FACTORY_AUDIT.FUSING_QUALITY,
                            FactoryEvaluation.FACTORY_AUDIT.BOND_STRENGTH_CHECK, FactoryEvaluation.FACTORY_AUDIT.BUNDLING_FEEDING_READINESS,
                            FactoryEvaluation.FACTORY_AUDIT.SOP_WORK_INSTRUCTION_MARKERS, FactoryEvaluation.FACTORY_AUDIT.ADHERENCE_OF_SOP_MARKERS,
                            FactoryEvaluation.FACTORY_AUDIT.MIS_REPORT_CAPA_MARKERS, FactoryEvaluation.FACTORY_AUDIT.WORK_CONDITIONS_MARKERS,
                            FactoryEvaluation.FACTORY_AUDIT.CALIBRATION_OF_MACHINES);

                // Returns the 24 Production Assembly items, from PA_APPROVED_SAMPLE_STANDARDS (1)
                // to PA_CALIBRATION_OF_MACHINES (24).
                case PRODUCTION_ASSEMBLY:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.PA_APPROVED_SAMPLE_STANDARDS,
                            FactoryEvaluation.FACTORY_AUDIT.PA_CRITICAL_OP_MOCKUPS, FactoryEvaluation.FACTORY_AUDIT.PA_OP_SELF_CHECK_CULTURE,
                            FactoryEvaluation.FACTORY_AUDIT.PA_INLINE_INSPECTION, FactoryEvaluation.FACTORY_AUDIT.PA_EACH_OP_QA_CONTROL,
                            FactoryEvaluation.FACTORY_AUDIT.PA_CRITICAL_OP_QUALITY_CHECK, FactoryEvaluation.FACTORY_AUDIT.PA_END_LINE_INSPECTION,
                            FactoryEvaluation.FACTORY_AUDIT.PA_MEASUREMENT_CHECK, FactoryEvaluation.FACTORY_AUDIT.PA_DEFECTS_REPAIR_PREVENTION,
                            FactoryEvaluation.FACTORY_AUDIT.PA_QUALITY_CONTROL_SYSTEM, FactoryEvaluation.FACTORY_AUDIT.PA_OPERATOR_SKILL_CRITICAL_OPS,
                            FactoryEvaluation.FACTORY_AUDIT.PA_DHU_MIS_DISPLAY, FactoryEvaluation.FACTORY_AUDIT.PA_ATTACHMENT_AND_GUIDES,
                            FactoryEvaluation.FACTORY_AUDIT.PA_PROTECTIVE_EQUIPMENT, FactoryEvaluation.FACTORY_AUDIT.PA_BROKEN_NEEDLE_CONTROL,
                            FactoryEvaluation.FACTORY_AUDIT.PA_WIP_AND_BOTTLENECK, FactoryEvaluation.FACTORY_AUDIT.PA_MATERIAL_HANDLING,
                            FactoryEvaluation.FACTORY_AUDIT.PA_INFRA_MACHINERIES, FactoryEvaluation.FACTORY_AUDIT.PA_FIRST_OUTPUT_QUALITY,
                            FactoryEvaluation.FACTORY_AUDIT.PA_SOP_WORK_INSTRUCTION, FactoryEvaluation.FACTORY_AUDIT.PA_ADHERENCE_OF_SOP,
                            FactoryEvaluation.FACTORY_AUDIT.PA_MIS_REPORT_CAPA, FactoryEvaluation.FACTORY_AUDIT.PA_WORK_CONDITIONS,
                            FactoryEvaluation.FACTORY_AUDIT.PA_CALIBRATION_OF_MACHINES);

                // Returns the fifteen Finishing & Packaging items, numbered 1 to 15.
                case FINISHING_PACKAGING:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.FP_APPROVED_FINISHING_STANDARDS,
                            FactoryEvaluation.FACTORY_AUDIT.FP_OUTSOURCE_PROCESS_QA, FactoryEvaluation.FACTORY_AUDIT.FP_TRIM_AND_FINISH,
                            FactoryEvaluation.FACTORY_AUDIT.FP_SUFFICIENT_CURING, FactoryEvaluation.FACTORY_AUDIT.FP_INSIDE_OUTSIDE_CHECK,
                            FactoryEvaluation.FACTORY_AUDIT.FP_SIZE_AND_MEASUREMENT, FactoryEvaluation.FACTORY_AUDIT.FP_APPEARANCE_AND_PRESENTATION_CHECK,
                            FactoryEvaluation.FACTORY_AUDIT.FP_PACKING_DISTRIBUTION, FactoryEvaluation.FACTORY_AUDIT.FP_DEFECTS_SEGREGATION,
                            FactoryEvaluation.FACTORY_AUDIT.FP_QUARANTINE_REJECTION_BOX, FactoryEvaluation.FACTORY_AUDIT.FP_PACKED_GOODS_STORAGE,
                            FactoryEvaluation.FACTORY_AUDIT.FP_SOP_WORK_INSTRUCTION, FactoryEvaluation.FACTORY_AUDIT.FP_ADHERENCE_OF_SOP,
                            FactoryEvaluation.FACTORY_AUDIT.FP_MIS_REPORT_CAPA, FactoryEvaluation.FACTORY_AUDIT.FP_WORK_CONDITIONS);

                // Returns the nine Internal Final Audit items, numbered 1 to 9.
                case INTERNAL_FINAL_AUDIT:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.IFA_DEDICATED_FINAL_AUDITOR,
                            FactoryEvaluation.FACTORY_AUDIT.IFA_AUDITOR_COMPETENCY, FactoryEvaluation.FACTORY_AUDIT.IFA_SELF_AUDIT_CERTIFICATION,
                            FactoryEvaluation.FACTORY_AUDIT.IFA_DESIGNATED_AUDIT_SPACE, FactoryEvaluation.FACTORY_AUDIT.IFA_DISPLAY_AUDIT_PROCEDURE,
                            FactoryEvaluation.FACTORY_AUDIT.IFA_QUALITY_AUDIT_FILE, FactoryEvaluation.FACTORY_AUDIT.IFA_MAINTAIN_AUDIT_RECORD,
                            FactoryEvaluation.FACTORY_AUDIT.IFA_DEFECT_ANALYSIS_AND_CORRECTIVE_ACTION, FactoryEvaluation.FACTORY_AUDIT.IFA_CUSTOMERS_FEEDBACK_RECORD);

                // Returns the ten Quality Management items, numbered 1 to 10.
                case QUALITY_MANAGEMENT:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.QM_DEDICATED_MANAGER,
                            FactoryEvaluation.FACTORY_AUDIT.QM_OWN_QA_MANUAL, FactoryEvaluation.FACTORY_AUDIT.QM_QUALITY_TRAINING,
                            FactoryEvaluation.FACTORY_AUDIT.QM_HIERARCHY_INDEPENDENT_REPORTING, FactoryEvaluation.FACTORY_AUDIT.QM_MIS_ACTION_PLANS,
                            FactoryEvaluation.FACTORY_AUDIT.QM_QUALITY_SELF_AUDIT, FactoryEvaluation.FACTORY_AUDIT.QM_EXT_CERTIFICATION,
                            FactoryEvaluation.FACTORY_AUDIT.QM_PERF_TEST_AT_FACTORY, FactoryEvaluation.FACTORY_AUDIT.QM_DEFECT_PREVENTION_CULTURE,
                            FactoryEvaluation.FACTORY_AUDIT.QM_CONTINUAL_IMPROVEMENT_PLAN);

                // Returns the ten Sustainability items, numbered 1 to 10.
                case SUSTAINABILITY:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.S_BEST_PRACTICES,
                            FactoryEvaluation.FACTORY_AUDIT.S_COST_REDUCTION, FactoryEvaluation.FACTORY_AUDIT.S_RESOURCE_SAVING,
                            FactoryEvaluation.FACTORY_AUDIT.S_GREEN_BUILDING, FactoryEvaluation.FACTORY_AUDIT.S_ENV_HEALTH_SAFETY_CERT,
                            FactoryEvaluation.FACTORY_AUDIT.S_CSR_ACTIVITY, FactoryEvaluation.FACTORY_AUDIT.S_WASTE_RELEASE_CONTROL,
                            FactoryEvaluation.FACTORY_AUDIT.S_EMPLOYEE_RETENTION, FactoryEvaluation.FACTORY_AUDIT.S_BUSINESS_RISK_MITIGATION,
                            FactoryEvaluation.FACTORY_AUDIT.S_FUTURE_READINESS);

                // Returns the eleven items of the last section, numbered 1 to 11. Since every
                // section's set ends at its highest number, the set's size equals its largest
                // getId.
                case MFL_COC_AND_COMPLIANCE:
                    return EnumSet.of(FactoryEvaluation.FACTORY_AUDIT.MFL_COC_FACTORY_LEGAL_OPERATE,
                            FactoryEvaluation.FACTORY_AUDIT.MFC_COC_NO_CHILD_LABOR, FactoryEvaluation.FACTORY_AUDIT.MFC_COC_FREE_EMPLOYMENT,
                            FactoryEvaluation.FACTORY_AUDIT.MFC_COC_NO_HARSHNESS, FactoryEvaluation.FACTORY_AUDIT.MFC_COC_WORK_HOURS,
                            FactoryEvaluation.FACTORY_AUDIT.MFC_COC_REGULAR_EMPLOY, FactoryEvaluation.FACTORY_AUDIT.MFC_COC_NO_DISCRIMINATION,
                            FactoryEvaluation.FACTORY_AUDIT.MFC_COC_HEALTH_SAFETY, FactoryEvaluation.FACTORY_AUDIT.MFC_COC_ENV,
                            FactoryEvaluation.FACTORY_AUDIT.MFC_COC_SOCIAL, FactoryEvaluation.FACTORY_AUDIT.MFC_COC_FREE_BARGAIN);
                // All nine current sections have a case above, so this branch is reached only by a
                // FACTORY_AUDIT_TYPE constant with no case here.
                default:
                    // Thrown rather than returning an empty set, so a section with no case fails
                    // at the call instead of showing an empty checklist.
                    throw new IllegalArgumentException("Invalid factory audit type");
            }

        }

    }

}
